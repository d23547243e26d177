/*
 * Posts a request through OkHttpNetTask and turns the JSON reply into a list of ExpertInfo for a
 * QueryListListener. The reply is first wrapped by ResultParser, and its code selects one
 * callback: the list, a relogin notice, or a failure carrying the server message. Transport errors
 * and JSON errors map to fixed failure messages instead.
 */
package com.bralario.aihealth.model.expert;

import com.bralario.aihealth.javabean.ExpertInfo;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDoctorModelImpl implements CloudDoctorModel{
    @Override
    public void queryCloudDoctorList(String url, JSONObject params, final QueryListListener listListener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // Only code 100000 yields data, and here the entries come from the result's
                    // top-level array, not from a nested "list" key as in the expert queries.
                    // 500002 routes to onRelogin, and any other code routes to onFailure with the
                    // server's message.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONArray jsonArray = result.getArray();
                        List<ExpertInfo> list = new ArrayList<ExpertInfo>();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            // The cast assumes every array element is a JSON object. Each one is
                            // turned back into text so Gson can map it onto ExpertInfo.
                            JSONObject mJsonObject = (JSONObject)jsonArray.get(i);
                            Gson gson = new Gson();
                            ExpertInfo info = gson.fromJson(mJsonObject.toString(),ExpertInfo.class);
                            list.add(info);
                        }
                        listListener.onQueryList(list);
                    }else if(Integer.parseInt(result.getCode()) == 500002){
                        listListener.onRelogin(result.getMessage());
                    }else{
                        listListener.onFailure(result.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException from parsing the reply or reading its elements ends here
                    // with a fixed message and a null exception, the same null a server-reported
                    // error code passes.
                    listListener.onFailure("数据异常",null);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                // Network-level failures keep the original exception so the listener can inspect
                // it.
                listListener.onFailure("数据返回异常",e);
            }
        });
    }

    @Override
    public void queryCloudDoctorDetails(String url, JSONObject params, final QueryDetailsListener listener) {

    }

    public interface QueryListListener{
        void onQueryList(List<ExpertInfo> infoList);
        void onFailure(String message,Exception e);
        void onRelogin(String message);
    }

    public interface QueryDetailsListener{
        void onQueryDetails(ExpertInfo info);
        void onFailure(String message,Exception e);
        void onRelogin(String message);
    }
}
