/*
 * Posts the JSON body and forwards whatever string comes back straight to onSuccess without
 * reading its code, so success replies and server-reported errors both arrive there.
 */
package com.bralario.aihealth.model.publicaccount_jilu;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

public class PublicAccount_JiLuModelImpl implements PublicAccount_JiLuModel {
    @Override
    public void GetPb_JiLuData(String url, JSONObject jsonObject, final PublicAccountJiLuListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                listener.onSuccess(s);
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                // Exception.getMessage may return null, so onFailure can receive null here.
                listener.onFailure(e.getMessage());
            }
        });
    }
    public  interface  PublicAccountJiLuListener{
        void onSuccess(String string);
        void onFailure(String message);
    }
}
