/*
 * Generic request path. The URL ending chooses the HTTP method and flag, param is sent through
 * OkHttpNetTask, and ResultParser parses the reply before it is routed by its numeric code. Code
 * 100000 delivers the result object with the caller's action passed back, 500002 calls onRelogin
 * with the server message, and other codes or errors go to onFailure.
 */
package com.bralario.aihealth.model.result;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultModelImpl implements ResultModel {
    @Override
    public void getResultData(final int action, String url, JSONObject param, final ResultListener listener) {

        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    Result r=new ResultParser().parse(json);
                    if(Integer.parseInt(r.getCode())==100000){
                        JSONObject jsonobject=r.getResult();
                        // action is not used here except to be passed back, so one listener can
                        // tell several requests apart.
                        listener.onSuccess(jsonobject, action);
                    }else if (Integer.parseInt(r.getCode())==500002){
                        listener.onRelogin(r.getMessage());
                    }else{
                        // Server-reported failures pass a null exception. Parse and network
                        // failures pass the exception they caught.
                        listener.onFailure(r.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常", e);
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
                listener.onFailure("网络忙请稍后再试", e);
            }
        };
        // Only the two verify-code endpoints are posted with the flag false. A URL ending in
        // verifycode/sendVoiceVerifyCode takes this branch, one ending in view/config/get is sent
        // as a GET, and every other URL is posted with the flag true.
        if (url.endsWith("verifycode/sendVerifyCode") || url.endsWith("verifycode/sendVoiceVerifyCode")) {
            OkHttpNetTask.post(false, url, param, callback);
        } else if (url.endsWith("view/config/get")) {
            OkHttpNetTask.get(url, param, callback);
        } else {
            OkHttpNetTask.post(true, url, param, callback);
        }
    }

    public interface ResultListener {
        void onSuccess(JSONObject json, int action);

        void onFailure(String msg, Exception e);
        void onRelogin(String msg);//重新登录
    }
}
