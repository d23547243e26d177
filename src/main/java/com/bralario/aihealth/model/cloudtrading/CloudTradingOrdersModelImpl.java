/*
 * Posts a JSON request through OkHttpNetTask and sorts the string reply by its "code" field into
 * listener success, listener failure or an application relogin. The constructor's Context is kept
 * only for that relogin.
 */
package com.bralario.aihealth.model.cloudtrading;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTradingOrdersModelImpl implements CloudTradingOrdersModel {

    /**
     * Must be an Activity whenever a 500002 reply can arrive, since it is cast to Activity for the
     * relogin call.
     */
    private Context context;

    public CloudTradingOrdersModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void GetCloudTradingOrder(String url, JSONObject json, final CloudTradingOrderListener listener) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject check = new JSONObject(response);
                    // getString throws JSONException when "code" is missing, so such an answer
                    // is reported to the listener as a failure.
                    if(check.getString("code").equals("100000")){
                        listener.onSuccess(response);
                    }else if(check.getString("code").equals("500002")){
                        // On 500002 neither listener method runs, so a caller waiting on the
                        // listener gets no callback.
                        MyApplication.relogin((Activity)context);
                    }else{
                        // Other codes pass the raw body rather than a message; for example
                        // {"code":"400"} arrives at onFailure as that whole string.
                        listener.onFailure(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(response);
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors arrive as the exception's toString() text.
                listener.onFailure(e + "");
            }
        });
    }
    /**
     * 请求结果回调接口
     */
    public interface CloudTradingOrderListener {
        void onSuccess(String response);

        void onFailure(String response);
    }
}
