/*
 * Posts a JSON request and routes the string reply by its "code" field. A code of 100000 gives the
 * listener the raw body, 500002 runs an application relogin on the stored context, and any other
 * code gives the server's message. Network errors and parse errors share one fixed failure text.
 */
package com.bralario.aihealth.model.diagnosticrecord;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取就诊记录接口的实现类
 */
public class DiagnosticRecordModelImpl implements DiagnosticRecordModel {

    /**
     * Cast to Activity when a 500002 reply arrives, so it must be an Activity for that case.
     */
    private Context context;

    public DiagnosticRecordModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getDiagnosticRecord(String url, JSONObject json, final DiagnosticRecordListener listener) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject check = new JSONObject(response);
                    if(check.getString("code").equals("100000")){
                        listener.onSuccess(response);
                    }else if(check.getString("code").equals("500002")){
                        // This branch calls no listener method; the relogin takes the place of any
                        // callback.
                        MyApplication.relogin((Activity)context);
                    }else{
                        // Failure passes the server's "message" field; a missing field throws
                        // JSONException, which is logged and reported as a failure.
                        listener.onFailure(check.getString("message"));
                    }
                } catch (JSONException e) {
                    // A parse error is logged and reported through onFailure.
                    e.printStackTrace();
                    listener.onFailure("网络请求失败");
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors drop the exception and reuse the same text as a parse error.
                listener.onFailure("网络请求失败");
            }
        });
    }

    /**
     * 就诊记录回调接口
     */
    public interface DiagnosticRecordListener {
        /**
         * Receives the unparsed response body, leaving parsing to the caller.
         */
        void onSuccess(String response);

        void onFailure(String msg);
    }
}
