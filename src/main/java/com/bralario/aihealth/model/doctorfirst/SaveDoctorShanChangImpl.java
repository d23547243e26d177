/*
 * Posts JSON parameters to a URL with OkHttpNetTask and forwards the outcome to a
 * SaveDoctorShanchangListener according to the reply's "code" string. The listener gets the raw
 * reply text on success and on non-relogin failure, leaving any field extraction to the caller. A
 * "500002" code goes to MyApplication.relogin instead, so neither listener method runs for it.
 * Network errors and JSON parse errors share one fixed failure message.
 */
package com.bralario.aihealth.model.doctorfirst;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDoctorShanChangImpl implements SaveDoctorShanChang {
    /**
     * Held only for the relogin path, which casts it to Activity; construct with an Activity if
     * "500002" replies are possible, or the cast fails.
     */
    private Context context;

    public SaveDoctorShanChangImpl(Context context) {
        this.context = context;
    }

    @Override
    public void SaveDoctor(String url, JSONObject paramsObject, final SaveDoctorShanchangListener listener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only "100000" counts as success; unparsable JSON is logged and reported
                    // as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onSuccess(byte[] data) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");
            }
        });

    }

    public interface SaveDoctorShanchangListener {
        void onSuccess(String result);

        void onFailure(String msg);
    }
}
