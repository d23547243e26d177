/*
 * Sends a prescription query as a JSON POST and turns the server's JSON reply into one listener
 * callback, chosen by the reply's "code" string. Code 100000 hands the unparsed reply to
 * onSuccess. Code 500002 hands control to MyApplication.relogin instead of the listener. Any other
 * code is turned into a Result by ResultParser, and its message goes to onFailure.
 */
package com.bralario.aihealth.model.medicalrecords;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionQueryModelImpl implements PrescriptionQueryModel{

    /**
     * Kept for relogin, which casts it to Activity; a Context of another kind would throw
     * ClassCastException when a 500002 reply arrives.
     */
    private Context context;
    public PrescriptionQueryModelImpl(Context context){
        this.context = context;
    }
    @Override
    public void GetPrescriptionQuery(String url, JSONObject json, final PrescriptionQueryListener listener) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // getString throws when "code" is missing, which ends up in the catch below
                    // as a failure.
                    if (obj.getString("code").equals("100000")) {
                        listener.onSuccess(data);
                    }else if (obj.getString("code").equals("500002")){
                        MyApplication.relogin((Activity) context);
                    }  else {
                        Result result = new ResultParser().parse(obj);
                        listener.onFailure(result.getMessage());
                    }

                } catch (JSONException e) {
                    // JSON errors are reported to the listener as a failure.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures never reach ResultParser; the listener only sees the fixed
                // message.
                listener.onFailure("数据返回异常");
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }
        });
    }

    /**
     * Callers implement this to receive either the raw success reply or a failure message, each as
     * a String.
     */
    public interface PrescriptionQueryListener{
        void onSuccess(String data);
        void onFailure(String data);
    }
}
