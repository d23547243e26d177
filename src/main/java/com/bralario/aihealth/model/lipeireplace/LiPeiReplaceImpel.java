/*
 * Posts to the given URL and forwards the raw response string to a GetReplaceListener. It checks
 * no status code and parses no JSON. A network failure passes the exception's message to
 * onFailure, and that message may be null.
 */
package com.bralario.aihealth.model.lipeireplace;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

public class LiPeiReplaceImpel implements LiPeiReplace{

    public interface GetReplaceListener {
        void onSuccess(String response);
        void onFailure(String msg);
    }
    @Override
    public void GetReplaceData(String url, JSONObject params, final GetReplaceListener listener) {
        OkHttpNetTask.post(true,url,params,new OkHttpNetTask.ResultCallback(){

            @Override
            public void onSuccess(String response) {
                listener.onSuccess(response);
            }

            // Byte-array and stream replies are dropped here.
            @Override
            public void onSuccess(byte[] data) {}

            @Override
            public void onSuccess(InputStream in) {}

            @Override
            public void onFailure(Exception e) {
                listener.onFailure(e.getMessage());

            }
        });
    }
}
