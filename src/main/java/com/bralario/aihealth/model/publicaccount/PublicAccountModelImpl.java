/*
 * Sends the request with OkHttpNetTask.get rather than post and reads only the reply's "code". On
 * 100000 the raw body goes to onSuccess; any other code, and unparsable JSON, send the raw body to
 * onFailure.
 */
package com.bralario.aihealth.model.publicaccount;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicAccountModelImpl implements PublicAccountModel {
    @Override
    public void getPublicAccountData(String url, JSONObject jsonObject, final PublicAccountListener listener) {
        OkHttpNetTask.get(url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo=new JSONObject(json);
                    if(jo.getString("code").equals("100000")){
                        listener.onSuccess(json);
                    }else{
                        // onFailure thus receives either a full response body or, on transport
                        // errors, a plain message, so callers cannot assume its argument parses as
                        // JSON.
                        listener.onFailure(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(json);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");
            }
        });
    }


    public interface PublicAccountListener{
        void onSuccess(String json);
        void onFailure(String error_message);
    }
}
