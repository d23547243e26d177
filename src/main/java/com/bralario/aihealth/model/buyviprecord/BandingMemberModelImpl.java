/*
 * Posts a membership-binding request through OkHttpNetTask and turns the JSON reply into a single
 * outcome for the listener. The reply's code field picks the path: 100000 passes the raw response
 * to onSuccess, 500002 calls MyApplication.relogin with the stored context, and any other code
 * sends the message that ResultParser extracts to onFailure. Unparseable replies and network
 * failures both end in onFailure with the fixed text 数据返回异常.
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
 * 绑定会员成功后数据层实现
 */
public class BandingMemberModelImpl implements BandingMemberModel {
    /**
     * Used only in the relogin branch, where it is cast to Activity; a non-Activity context throws
     * ClassCastException there.
     */
    private Context context;

    public BandingMemberModelImpl(Context context) {
        this.context = context;

    }

    @Override
    public void GetbandingMemberData(String Url, JSONObject params, final BandingMemberListener listener) {

        OkHttpNetTask.post(true, Url, params, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                Log.d("验证会员成功", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if "code" is missing. The catch below
                    // reports it to the listener as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(response);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        // Neither listener method is called on this path, so the caller gets no
                        // callback.
                        MyApplication.relogin((Activity) context);
                    } else {
                        // Example: a reply whose code is neither 100000 nor 500002 comes here, and
                        // the listener receives mResult.getMessage() rather than the raw JSON.
                        Result mResult = new ResultParser().parse(jsonObject);
                        listener.onFailure(mResult.getMessage());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is also reported to the listener as a failure.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }

            }

            @Override
            public void onSuccess(InputStream inputStream) {
            }

            @Override
            public void onFailure(Exception e) {
                Log.d("验证会员失败", "数据返回异常");
                // The listener sees the same text as for bad JSON, so it cannot tell the two cases
                // apart.
                listener.onFailure("数据返回异常");
            }
        });


    }

    /**
     * 覆盖接口
     */
    public interface BandingMemberListener {
        void onSuccess(String response);

        void onFailure(String message);
    }


}
