/*
 * Posts a JSON body to a caller-given URL and turns the JSON reply into one listener callback,
 * chosen by the reply's "code" string. Code 100000 passes the raw reply text to onSuccess. Code
 * 500002 calls MyApplication.relogin with the stored context. Any other code is parsed into a
 * Result by ResultParser, and its message goes to onFailure. Transport errors and unparseable
 * replies reach onFailure with one fixed message.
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

public class MedicalRecordsModelImpl implements MedicalRecordsModel {

    /**
     * Used only by the relogin branch, which casts it to Activity, so callers must construct this
     * with an Activity.
     */
    private Context context;
    public MedicalRecordsModelImpl(Context context){
        this.context = context;
    }
    @Override
    public void getMedicalRecord(String url, JSONObject json, final MedicalRecordListener listener) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws JSONException when "code" is absent, so a reply without it
                    // reaches the listener as a failure.
                    if (obj.getString("code").equals("100000")){
                        // The unparsed reply string is passed on, so the listener has to parse it
                        // again to read any fields.
                        listener.onSuccess(response);
                    }else if (obj.getString("code").equals("500002")){
                        // No listener callback fires on this path, so a caller waiting on
                        // onSuccess or onFailure gets neither.
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result result = new ResultParser().parse(obj);
                        listener.onFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is printed and reported to the listener as a failure.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }
        });
    }

    public interface MedicalRecordListener{
        void onSuccess(String data);
        void onFailure(String data);
    }
}
