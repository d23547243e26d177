/*
 * Posts a JSON body and returns the reply text unparsed, branching only on its top-level code.
 * Code 100000 goes to onSuccess. Code 500002 calls MyApplication.relogin with the stored context
 * and makes no listener call. Other codes send the raw reply to onFailure, and parse or transport
 * failures send the exception's text.
 */
package com.bralario.aihealth.model.cloubclinic;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CloubClinicProductModelImpl implements CloubClinicProductModel{
    /**
     * Needed only by the relogin branch, which casts it to Activity.
     */
    private Context context;
    public CloubClinicProductModelImpl(Context context){
        this.context=context;
    }
    @Override
    public void getCloubClinicProduct(String url, JSONObject data, final CloubClinicProductListener  listener) {
        OkHttpNetTask.post(true, url, data, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // org.json's getString coerces a numeric value, so both "code":100000 and
                    // "code":"100000" match here. A missing code throws JSONException into the
                    // catch below.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(response);
                    } else {
                        if (jsonObject.getString("code").equals("500002")) {
                            MyApplication.relogin((Activity)context);
                        } else {
                            listener.onFailure(response);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the clinic list model, a parse failure here sends the exception's
                    // text rather than the raw reply.
                    listener.onFailure("" + e);
                }
            }
            @Override
            public void onSuccess(InputStream response) {//这里响应的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("" + e);
            }
        });
    }
    public interface CloubClinicProductListener{
        void onSuccess(String response);
        void onFailure(String msg);
    }
}
