/*
 * Sends the JSON body to the URL through OkHttpNetTask.post and sorts the reply by its "code"
 * field. Code 100000 passes the raw body to the listener. Code 500002 starts MyApplication.relogin
 * instead of calling the listener. Any other code, an unparsable body or a network error reaches
 * onFailure.
 */
package com.bralario.aihealth.model.adremoval;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRemovalModelImpl implements AdRemovalModel {
    /**
     * Cast to Activity when the server answers 500002, so callers must pass an Activity or that
     * branch throws ClassCastException.
     */
    private Context context;
    public AdRemovalModelImpl(Context context) {
        this.context=context;
    }

    @Override
    public void GetRemovalResult(String url, JSONObject json, final AdRemovalListener listener) {

        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {

                Log.d("GetRemovalResult",result);
                try {
                    JSONObject j=new JSONObject(result);
                    if (j.getString("code").equals("100000")){
                         listener.onSuccess(result);
                    }else if (j.getString("code").equals("500002")){
                        MyApplication.relogin((Activity) context);
                    }else {
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(result);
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
                // The exception is dropped, so the listener gets only a fixed message.
                listener.onFailure("请求失败");
            }
        });
    }

    public interface AdRemovalListener {
        void onSuccess(String result);

        void onFailure(String msg);
    }
}
