/*
 * Posts a JSON body through OkHttpNetTask and passes the raw reply string to the listener without
 * checking any code. A transport error becomes a fixed failure message and the exception is
 * discarded. Stream and byte replies produce no listener call.
 */
package com.bralario.aihealth.model.Upload;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

public class Upload_LiPeiModelImpel implements Upload_LiPeiModel {
    @Override
    public void Upload(String url, JSONObject jsonObject, final UploadTiJiaoListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Any server answer counts as success here, including one that reports an error
                // code.
                listener.onSuccess(s);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("上传失败");
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }
        });
    }

    public interface UploadTiJiaoListener {
        void onSuccess(String strResult);

        void onFailure(String eroMessage);
    }
}
