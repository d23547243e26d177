/*
 * Fetches the school list with a GET through OkHttpNetTask, passing jsonObject as the request
 * parameters. ResultParser parses the reply. Code 100000 sends its array through SchoolParser and
 * the resulting list to onSuccess. Code 500002 calls onRelogin with the server message, and any
 * other code goes to onFailure with a null exception. JSON errors and network errors go to
 * onFailure with a fixed message and the caught exception.
 */
package com.bralario.aihealth.model.school;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.SchoolData;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.parser.SchoolParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolModelImpl implements SchoolModel {
    @Override
    public void getSchoolList(String url, final JSONObject jsonObject, final SchoolListListener schoolListListener) {
        // This is sent as a GET, so the post-only flag argument is not given.
        OkHttpNetTask.get(url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    Result r=new ResultParser().parse(json);
                    if(Integer.parseInt(r.getCode())==100000){
                        JSONArray array=r.getArray();
                        // SchoolParser does the array conversion, so its handling of empty or
                        // missing entries decides what the list holds.
                        ArrayList<SchoolData> list=new SchoolParser().parseArray(array);
                        schoolListListener.onSuccess(list);
                    }else if (Integer.parseInt(r.getCode())==500002){
                        schoolListListener.onRelogin(r.getMessage());
                    }else{
                        // A null exception marks a failure reported by the server, as against a
                        // parse or network failure that carries one.
                        schoolListListener.onFailure(r.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    schoolListListener.onFailure("数据异常", e);
                }
            }


            @Override
            public void onSuccess(byte[] result) {

            }

            @Override
            public void onSuccess(InputStream in) {

            }

            @Override
            public void onFailure(Exception e) {
                schoolListListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }
    /**
     * onRelogin only receives the server message. Re-authentication is left to the listener.
     */
    public interface SchoolListListener {
        void onSuccess(List<SchoolData> list);
        void onFailure(String msg, Exception e);
        void onRelogin(String msg);//重新登录
    }
}
