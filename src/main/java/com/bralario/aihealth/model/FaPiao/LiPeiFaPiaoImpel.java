/*
 * Posts a JSON body and forwards the text reply to the listener without inspecting it, so any code
 * checks and relogin handling fall to the caller.
 */
package com.bralario.aihealth.model.FaPiao;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

public class LiPeiFaPiaoImpel implements LiPeiFaPiao {
    @Override
    public void GetFaPiaoData(String url, JSONObject jsonObject, final  LiPeiFaPiaoListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }


            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                // The exception message is passed as is and can be null for exceptions built
                // without one.
                listener.onFailure(e.getMessage());
            }
        });
    }
    public interface LiPeiFaPiaoListener {
        void onSuccess(String result);

        void onFailure(String msg);
    }
}
