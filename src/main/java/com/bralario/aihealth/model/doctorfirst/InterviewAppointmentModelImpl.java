/*
 * Sends a POST with the caller's JSON parameters via OkHttpNetTask and dispatches the text reply
 * on its "code" value. "100000" gives the listener the raw reply through onSuccess. "500002" calls
 * MyApplication.relogin on the held context and leaves the listener uncalled. Every other code
 * returns the raw reply through onFailure. A transport error yields onFailure with a fixed
 * message, the same text used when the reply cannot be parsed.
 */
package com.bralario.aihealth.model.doctorfirst;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewAppointmentModelImpl implements InterviewAppointmentModel {
    /**
     * Used only on the "500002" path, where it is cast to Activity; constructing with a
     * non-Activity Context makes that cast throw ClassCastException.
     */
    private Context context;
    public InterviewAppointmentModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void GetInterViewAppointment(String url, JSONObject paramsObject, final InterViewAppointmentListener listener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply with no "code" field throws JSONException, which is logged and
                    // reported to the listener as a failure.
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

    public interface InterViewAppointmentListener{
        void onSuccess(String result);

        void onFailure(String msg);
    }
}
