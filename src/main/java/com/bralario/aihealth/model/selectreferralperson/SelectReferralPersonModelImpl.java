/*
 * Posts a referral-person request and routes the string reply by its code field, the same way as
 * the question-list-detail model. Code 100000 sends the full raw reply to onSuccess. Code 500002
 * starts re-login through MyApplication with the stored context. Other codes go to onFailure with
 * the raw reply. Parse errors and network errors both report one fixed message, so callers cannot
 * tell them apart.
 */
package com.bralario.aihealth.model.selectreferralperson;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：选择转诊人Model层实现
 */

public class SelectReferralPersonModelImpl implements SelectReferralPersonModel {

    private Context context;
    public SelectReferralPersonModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getSelectReferralPerson(String url, JSONObject jsonObject, final SelectReferralPersonListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(result);
                    }else if(jsonObject.getString("code").equals("500002")){
                        // No listener callback is made here. The context given to the constructor
                        // is cast to Activity.
                        MyApplication.relogin((Activity) context);
                    }else {
                        // An unknown code passes the whole reply text, so onFailure's argument may
                        // be either JSON or a plain message.
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and reported as a failure.
                    e.printStackTrace();
                    listener.onFailure("数据请求失败");
                }
            }

            @Override
            public void onSuccess(byte[] result) {

            }

            @Override
            public void onSuccess(InputStream in) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据请求失败");
            }
        });
    }

    public interface SelectReferralPersonListener {
        void onSuccess(String result);

        void onFailure(String result);
    }
}
