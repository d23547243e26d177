/*
 * Fetches an office list with a GET request, takes the envelope's result array, and converts each
 * element into an OfficeData bean with Gson. Code 100000 delivers the built list to onSuccess.
 * Every other code, 500002 included, goes to onFailure with the server message. Parse errors and
 * transport errors are both reported as the exception's toString text.
 */
package com.bralario.aihealth.model.office;

import com.bralario.aihealth.javabean.OfficeData;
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

public class OfficeModelImpl implements OfficeModel {
    @Override
    public void getOfficeList(String url, JSONObject params,final OfficeListListener listListener) {
        OkHttpNetTask.get(url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        // The payload comes from result.getArray(), not from getResult() as in the
                        // other office model.
                        JSONArray jsonArray = result.getArray();
                        List<OfficeData> officeDatas = new ArrayList<>();
                        // Each element is bound in order. An empty array yields an empty list,
                        // which is still passed to onSuccess.
                        for(int i = 0;i<jsonArray.length();i++){
                            JSONObject object = (JSONObject)jsonArray.get(i);
                            // Each element is turned back into JSON text so that Gson can fill
                            // OfficeData fields from the matching JSON keys.
                            OfficeData officeData = new Gson().fromJson(object.toString()                ,OfficeData.class);
                            officeDatas.add(officeData);
                        }
                        listListener.onSuccess(officeDatas);
                    } else {
                        listListener.onFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    // JSON errors and transport failures are reported through onFailure.
                    e.printStackTrace();
                    listListener.onFailure(e.toString());
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors become text the same way, so the listener sees the exception
                // class and message as one string.
                listListener.onFailure(e.toString());
            }
        });
    }
    /**
     * Failure is reported as a string only: either a server message or an exception's text.
     */
    public interface OfficeListListener {
        void onSuccess(List<OfficeData> officeDatas);
        void onFailure(String msg);
    }
}
