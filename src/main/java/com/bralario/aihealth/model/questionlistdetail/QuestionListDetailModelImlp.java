/*
 * Sends one POST through OkHttpNetTask with the flag true and sorts the string reply by its code
 * field. Code 100000 passes the whole raw reply to the listener's onSuccess. Code 500002 starts
 * re-login through MyApplication, using the context stored by the constructor. Any other code or a
 * body that cannot be parsed goes to onFailure with the raw reply, and a network error goes to
 * onFailure with a fixed message.
 */
package com.bralario.aihealth.model.questionlistdetail;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：问题列表Model层实现
 */

public class QuestionListDetailModelImlp implements QuestionListDetailModel {

    private Context context;
    public QuestionListDetailModelImlp(Context context) {
        this.context = context;
    }

    @Override
    public void GetQuestionListDetail(String url, JSONObject jsonObject, final QuestionListDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is parsed only to read code. On success the original string, not
                    // this object, is forwarded, so callers parse it again.
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(result);
                    }else if(jsonObject.getString("code").equals("500002")){
                        // The listener gets no callback on this path. The cast needs the
                        // constructor's context to be an Activity.
                        MyApplication.relogin((Activity) context);
                    }else {
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or has no code field, ends here, and its raw text
                    // goes to onFailure unchanged.
                    listener.onFailure(result);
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
                listener.onFailure("网络请求失败");
            }
        });
    }

    /**
     * Both callbacks take a string. onSuccess gets the full JSON reply, and onFailure gets either
     * the raw reply or a fixed message.
     */
    public interface QuestionListDetailListener {
        void onSuccess(String result);
        void onFailure(String result);
    }

}
