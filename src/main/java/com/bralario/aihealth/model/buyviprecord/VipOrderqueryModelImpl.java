/*
 * Queries a membership order by posting params through OkHttpNetTask and routes the JSON reply to
 * a VipOrderQueryListener by its code field. Code 100000 yields onSuccess with the raw text,
 * 500002 calls MyApplication.relogin with the stored context, and other codes yield the
 * ResultParser message. No step here logs the reply, so failures show only through the listener
 * and the printed stack trace.
 */
package com.bralario.aihealth.model.buyviprecord;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class VipOrderqueryModelImpl implements VipOrderqueryModel {
    /**
     * Cast to Activity for relogin, so a non-Activity context throws ClassCastException on a
     * 500002 reply.
     */
    private Context context;

    public VipOrderqueryModelImpl(Context context) {
        this.context = context;
    }
    @Override

    public void GetVipOrderQuery(String Url, JSONObject params, final VipOrderQueryListener listener) {
        OkHttpNetTask.post(true, Url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A parse failure is reported to the listener as a failure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(response);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        // Neither listener method is called after this.
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result mResult = new ResultParser().parse(jsonObject);
                        listener.onFailure(mResult.getMessage());
                    }
                } catch (JSONException e) {
                    // A missing code field also lands here, because getString throws JSONException
                    // for an absent key.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                // The exception is dropped, so the listener gets only the fixed message.
                listener.onFailure("数据返回异常");
            }
        });

    }
    /**
     * 覆盖接口
     */
    public interface VipOrderQueryListener {
        void onSuccess(String response);

        void onFailure(String message);
    }
}
