/*
 * Posts the given parameters to a URL through OkHttpNetTask and hands the string result to the
 * caller's listener. The response is forwarded unchanged, with no parsing or code check. Any
 * request failure becomes the fixed message 数据返回异常.
 */
package com.bralario.aihealth.model.basichealthrecord;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 网络数据层接口实现
 */
public class BasicHealthRecondModelImpl implements BasicHealthRecondModel {

    @Override
    public void GetBasicHealthFirst(String Url, JSONObject params, final GetBasicHealthFristListener listener) {
        OkHttpNetTask.post(true, Url, params, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                // The whole response text goes to the listener, so the caller must parse it and
                // check its status itself.
                listener.onSuccess(response);
            }

            @Override
            public void onSuccess(InputStream inputStream) {
            }

            @Override
            public void onFailure(Exception e) {
                // The exception is dropped, so the listener only ever sees the fixed message.
                listener.onFailure("数据返回异常");
            }
        });

    }

    /**
     * 覆盖监听接口
     */
    public interface GetBasicHealthFristListener {
        void onSuccess(String response);

        void onFailure(String message);
    }
}
