/*
 * Fetches expert data with OkHttpNetTask posts and converts the JSON replies into ExpertInfo
 * objects for listener callbacks. All three queries share one flow: parse the reply into a Result
 * with ResultParser, branch on its code, map the payload with Gson, then call one listener method.
 * The two list queries run identical steps and differ only in the URL and parameters the caller
 * passes. The detail query maps the whole result object instead of a list.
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

public class ExpertModelImpl implements ExpertModel {
    @Override
    public void queryExpertList(String url, JSONObject params, final QueryListListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // Code 100000 is the success case. The array is read from the "list" key
                    // inside the result object, so a reply lacking that key throws JSONException
                    // and reports failure instead of an empty list.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONArray jsonArray = result.getResult().getJSONArray("list");
                        List<ExpertInfo> list = new ArrayList<ExpertInfo>();
                        int length = jsonArray.length();
                        // The length is read once. For a reply with three entries the loop maps
                        // indices 0, 1 and 2, and the listener receives a list of three in server
                        // order.
                        for (int i = 0; i < length; i++) {
                            JSONObject mJsonObject = (JSONObject)jsonArray.get(i);
                            // Each object is turned back into a string because Gson is given JSON
                            // text here, not an org.json object.
                            Gson gson = new Gson();
                            ExpertInfo info = gson.fromJson(mJsonObject.toString(),ExpertInfo.class);
                            list.add(info);
                        }
                        listener.onQueryList(list);
                    }else if(Integer.parseInt(result.getCode()) == 500002){
                        listener.onRelogin(result.getMessage());
                    }else{
                        listener.onFailure(result.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse exception is printed but not forwarded, so onFailure receives null
                    // here, just as it does for a server-reported error code.
                    listener.onFailure("数据异常",null);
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
                // Transport failures pass the original exception along with a fixed message.
                listener.onFailure("数据返回异常",e);
            }
        });
    }

    @Override
    public void queryExpertDetails(String url, JSONObject params, final QueryDetailsListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // For details the whole result object is one expert, so Gson maps it directly
                    // without iterating.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject mJsonObject = result.getResult();
                        Gson gson = new Gson();
                        ExpertInfo info = gson.fromJson(mJsonObject.toString(),ExpertInfo.class);
                        listener.onQueryDetails(info);
                    }else if(Integer.parseInt(result.getCode()) == 500002){
                        listener.onRelogin(result.getMessage());
                    }else{
                        listener.onFailure(result.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",null);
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
                listener.onFailure("数据返回异常",e);
            }
        });
    }

    /**
     * Runs the same steps as queryExpertList, reading the array from the result's "list" key. Only
     * the endpoint and parameters the caller supplies differ.
     */
    @Override
    public void queryDoctorExperList(String url, JSONObject params, final QueryListListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONArray jsonArray = result.getResult().getJSONArray("list");
                        List<ExpertInfo> list = new ArrayList<ExpertInfo>();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject mJsonObject = (JSONObject)jsonArray.get(i);
                            Gson gson = new Gson();
                            ExpertInfo info = gson.fromJson(mJsonObject.toString(),ExpertInfo.class);
                            list.add(info);
                        }
                        listener.onQueryList(list);
                    }else if(Integer.parseInt(result.getCode()) == 500002){
                        listener.onRelogin(result.getMessage());
                    }else{
                        listener.onFailure(result.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",null);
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
                listener.onFailure("数据返回异常",e);
            }
        });
    }

    /**
     * Each list query ends in one of these calls: data on code 100000, onRelogin for 500002, and
     * onFailure otherwise.
     */
    public interface QueryListListener{
        void onQueryList(List<ExpertInfo> infoList);
        void onFailure(String message,Exception e);
        void onRelogin(String message);
    }

    /**
     * Uses the same outcome split as QueryListListener, but success delivers a single ExpertInfo
     * mapped from the whole result.
     */
    public interface QueryDetailsListener{
        void onQueryDetails(ExpertInfo info);
        void onFailure(String message,Exception e);
        void onRelogin(String message);
    }
}
