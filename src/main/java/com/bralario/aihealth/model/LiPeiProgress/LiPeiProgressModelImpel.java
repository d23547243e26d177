/*
 * Posts a JSON body through OkHttpNetTask and forwards the raw reply string to the listener
 * without parsing it. On a transport error the exception's own message is passed on, not a fixed
 * text. Stream and byte replies produce no listener call.
 */
package com.bralario.aihealth.model.LiPeiProgress;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

public class LiPeiProgressModelImpel implements LiPeiProgressModel {
    @Override
    public void GetProgressData(String url, JSONObject jsonObject, final LiPeiProgressListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                listener.onSuccess(s);
            }

            @Override
            public void onFailure(Exception e) {
                // Throwable.getMessage() can return null, so listeners must accept a null failure
                // message.
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }
        });
    }

    public interface LiPeiProgressListener {
        void onSuccess(String strResult);

        void onFailure(String eroMessage);
    }
}
