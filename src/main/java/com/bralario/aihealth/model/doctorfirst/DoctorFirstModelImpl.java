/*
 * Posts the caller's JSON parameters to a URL through OkHttpNetTask and routes the string reply to
 * a DoctorFirstListener by its "code" field. Success and ordinary failure both give the listener
 * the unmodified reply text, so callers parse it themselves. Code "500002" skips the listener and
 * calls MyApplication.relogin with the stored context. Malformed JSON and transport errors both
 * end in onFailure with one fixed message, so the caller cannot tell them apart from the text.
 */
package com.bralario.aihealth.model.doctorfirst;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorFirstModelImpl implements DoctorFirstModel {
    /**
     * Cast to Activity when a "500002" reply arrives, so it must be an Activity for that path; any
     * other Context makes that cast throw ClassCastException.
     */
    private Context context;

    public DoctorFirstModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getDoctorFirstData(String url, JSONObject paramsObject, final DoctorFirstListener listener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of "100000" passes the whole raw JSON on; a response without "code"
                    // throws and is reported to the listener as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if(jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    }
                    else {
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

    public interface DoctorFirstListener {
        void onSuccess(String result);

        void onFailure(String msg);
    }
}
