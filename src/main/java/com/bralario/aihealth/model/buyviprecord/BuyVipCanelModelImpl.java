/*
 * Sends an order-cancellation request via OkHttpNetTask.post and maps the JSON reply onto a
 * listener. Code 100000 gives onSuccess with the untouched response, and 500002 hands the context
 * to MyApplication.relogin. Other codes give onFailure with the message that ResultParser reads
 * from the reply. JSON errors and transport failures both give onFailure with 数据返回异常.
 */
package com.bralario.aihealth.model.buyviprecord;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单实现
 */
public class BuyVipCanelModelImpl implements BuyVipCanelModel {
    /**
     * Must be an Activity whenever a 500002 reply can arrive, because that branch casts it.
     */
    private Context context;

    public BuyVipCanelModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void GetBuyVipCanel(String Url, JSONObject params, final BuyVipCanelListener listener) {

        OkHttpNetTask.post(true, Url, params, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                // Logs the full reply body under a fixed tag before any parsing.
                Log.d("取消订单", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" field throws JSONException, which is logged and reported
                    // to the listener as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(response);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        // The listener is not called on this path.
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result mResult = new ResultParser().parse(jsonObject);
                        listener.onFailure(mResult.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }

            }

            @Override
            public void onSuccess(InputStream inputStream) {
            }

            @Override
            public void onFailure(Exception e) {

                // Unlike the success path, nothing is logged here, and the exception is discarded.
                listener.onFailure("数据返回异常");
            }
        });


    }

    public interface BuyVipCanelListener {
        void onSuccess(String response);

        void onFailure(String message);
    }


}
