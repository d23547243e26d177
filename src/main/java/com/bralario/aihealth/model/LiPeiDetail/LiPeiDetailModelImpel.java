/*
 * Posts a JSON body through OkHttpNetTask and hands the reply string to the listener unparsed, so
 * any code check is left to the caller. A transport error becomes a fixed message and the
 * exception is dropped. Stream and byte replies are ignored.
 */
package com.bralario.aihealth.model.LiPeiDetail;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

public class LiPeiDetailModelImpel implements LiPeiDetailModel {
    @Override
    public void getDetailList(String url, JSONObject jsonObject, final LiPeiDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // No code field is checked here, so replies that report a server-side error also
                // arrive through onSuccess.
                listener.onSuccess(s);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据请求失败");
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }
        });
    }

    public interface LiPeiDetailListener {
        void onSuccess(String strResult);

        void onFailure(String eroMessage);
    }
}
