/*
 * Fetches the data needed after an insurance membership is verified by posting params through
 * OkHttpNetTask. The reply's code decides the outcome: 100000 sends the raw body to onSuccess, and
 * 500002 calls MyApplication.relogin with the stored context. Other codes pass the ResultParser
 * message to onFailure. JSON and transport errors both give onFailure with 数据返回异常.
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
 * 验证保险会员后需要的数据
 */
public class InsuranceVipModelImpl implements InsuranceVipModel{
    /**
     * Cast to Activity on a 500002 reply, so it should be an Activity.
     */
    private Context context;

    public InsuranceVipModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void GetInsuranceVipData(String Url, JSONObject params, final onInsuranceListener listener) {

        OkHttpNetTask.post(true, Url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                // The whole response is logged under a fixed tag before it is parsed.
                Log.d("验证保险会员成功", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A parse failure or a missing "code" is reported as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(response);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        // Ends handling without calling either listener method.
                        MyApplication.relogin((Activity) context);

                    } else {
                        // Codes other than 100000 and 500002 land here, and the listener sees only
                        // the parsed message.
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
                Log.d("验证保险会员失败", "数据返回异常");
                // The listener cannot tell this transport failure from a JSON error, because both
                // send the same text.
                listener.onFailure("数据返回异常");
            }
        });
    }

    /**
     * 覆盖接口
     */
    public interface onInsuranceListener {
        void onSuccess(String response);

        void onFailure(String message);
    }
}
