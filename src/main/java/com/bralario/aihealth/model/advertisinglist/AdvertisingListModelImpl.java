/*
 * Posts the JSON body to the URL and hands the raw reply to the listener when its "code" field is
 * "100000". Every other code, an unparsable body or a network error goes to onFailure.
 */
package com.bralario.aihealth.model.advertisinglist;

import android.content.Context;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingListModelImpl implements AdvertisingListModel {
    private Context context;
    public AdvertisingListModelImpl(Context context) {
        this.context=context;
    }
    @Override
    public void GetAdvertingListData(String url, JSONObject obj, final AdvertisingListListener listener) {

        OkHttpNetTask.post(true, url, obj, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject j=new JSONObject(result);
                    // There is no relogin branch here, so a 500002 reply reaches onFailure with
                    // the raw body like any other code.
                    if (j.getString("code").equals("100000")){
                        listener.onSuccess(result);
                    }else {
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(result);
                }
            }

            @Override
            public void onSuccess(InputStream bitmap) {

            }

            @Override
            public void onSuccess(byte[] bitmap) {

            }

            @Override
            public void onFailure(Exception ex) {
                // The message is the fixed prefix followed by the exception's toString().
                listener.onFailure("数据请求失败"+ex);
            }
        });
    }

    public interface AdvertisingListListener {
        void onSuccess(String result);

        void onFailure(String msg);
    }
}
