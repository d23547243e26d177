/*
 * Fetches data with OkHttpNetTask.get and parses the reply into CityData objects. Unlike the card
 * requests, the payload is read from the result as a JSONArray, parsed by CityParser.parseArray
 * and delivered to onSuccess. Code 500002 calls MyApplication.relogin with the stored context and
 * makes no listener call. Any other code forwards the server message with a null exception.
 */
package com.bralario.aihealth.model.cityareaschool;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.CityData;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.CityParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityAreaSchoolModelImpl implements CityAreaSchoolModel {
    /**
     * Used only by the relogin branch, where it is cast to Activity.
     */
    private Context context;
    public CityAreaSchoolModelImpl(Context context){
        this.context=context;
    }
    @Override
    public void getCityAreaSchoolData(String url, JSONObject data, final GetCityAreaSchoolListener listener) {
        OkHttpNetTask.get(url, data, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        // The result is taken as an array here, not as an object as in the card
                        // models, and is handed whole to CityParser.parseArray.
                        JSONArray returnobject = result.getArray();
                        ArrayList<CityData> cityArrayList = new CityParser().parseArray(returnobject);
                        listener.onSuccess(cityArrayList);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        MyApplication.relogin((Activity)context);
                    } else {
                        listener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse and transport failures share the same message. Only parse failures
                    // carry the exception, and transport failures pass null.
                    listener.onFailure("数据请求失败", e);
                }
            }

            @Override
            public void onSuccess(InputStream response) {//这里响应的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据请求失败", null);
            }
        });
    }

    /**
     * Has no relogin callback, because relogin is handled inside the model.
     */
    public interface GetCityAreaSchoolListener {
        void onSuccess(List<CityData> data);

        void onFailure(String msg, Exception e);
    }
}
