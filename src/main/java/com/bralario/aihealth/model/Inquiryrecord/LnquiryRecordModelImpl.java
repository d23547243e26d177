/*
 * Posts a JSON body and routes the text reply by its "code" field, reporting every outcome through
 * the listener instead of starting relogin. "100000" forwards the raw body, "500002" gives a fixed
 * expired-login message, and other codes pass the whole body as the failure text.
 */
package com.bralario.aihealth.model.Inquiryrecord;

import android.content.Context;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LnquiryRecordModelImpl implements LnquiryRecordModel {
    private Context context;

    public LnquiryRecordModelImpl(Context context) {
        super();
        this.context = context;
    }
    public void GetLnquiryRecordModel(String url, JSONObject jsonObject, final  LnquiryRecordModelListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        // Unlike the other models, this leaves the caller to react to the lost
                        // session itself, since no relogin is started here.
                        listener.onFailure("登录已失效");
                    } else {
                        // The full raw reply becomes the failure message, not a field extracted
                        // from it.
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    // If the body is not JSON or has no "code", the listener gets a failure.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");

            }

        });
    }



    public interface LnquiryRecordModelListener{
        void onSuccess(String result);
        void onFailure(String msg);
    }
}
