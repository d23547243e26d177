/*
 * Loads membership purchase records by posting params to a URL, then routes the JSON reply to a
 * ButVipRecordListener by its code field. Code 100000 passes the raw body to onSuccess, 500002
 * triggers MyApplication.relogin on the stored context, and any other code passes a ResultParser
 * message to onFailure. Transport errors produce the fixed failure text.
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
 * 购买会员实现
 */
public class BuyVipRecordModelImpl implements BuyVipRecordModel {
    /**
     * Cast to Activity when a relogin is needed, so callers should pass an Activity.
     */
    private Context context;

    public BuyVipRecordModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void GetButVipRecordData(String Url, JSONObject params, final ButVipRecordListener listener) {

        OkHttpNetTask.post(true, Url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                Log.d("购买会员记录", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The whole response is logged before parsing. A parse failure or a missing
                    // "code" ends in the catch, which reports it as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        // Passes the original string rather than jsonObject, so a consumer that
                        // needs fields has to parse it again.
                        listener.onSuccess(response);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        // No listener callback follows a relogin.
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
                // Only the fixed message reaches the listener; e is neither logged nor forwarded.
                listener.onFailure("数据返回异常");
            }
        });
    }

    public interface ButVipRecordListener {
        void onSuccess(String response);

        void onFailure(String message);

    }

}
