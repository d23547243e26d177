/*
 * Posts a JSON body through OkHttpNetTask and sorts the text reply by its "code" field. "100000"
 * hands the raw body to AnswerListener.onSuccess, "500002" sends the app to relogin through the
 * stored context, and any other code becomes a failure carrying the message that ResultParser
 * extracts. Transport errors and unparsable replies both reach onFailure with the same fixed
 * message.
 */
package com.bralario.aihealth.model.BigKaAnswer;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BigkaAnswerModelImpl implements BigkaAnswerModel {
    /**
     * Used only in the relogin branch, where it is cast to Activity, so callers must pass an
     * Activity whenever code "500002" can arrive.
     */
    private Context context;

    public BigkaAnswerModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getCustomerAnswerList(String url, JSONObject jsonObject, final AnswerListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The raw string is forwarded rather than the parsed object, so the caller
                    // parses it again.
                    if(jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(result);
                    }else if(jsonObject.getString("code").equals("500002")){
                        // No listener callback fires on this path, so the caller hears nothing for
                        // this code.
                        MyApplication.relogin((Activity)context);
                    }else{
                        Result re = new ResultParser().parse(jsonObject);
                        listener.onFailure(re.getMessage());
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" field is printed and reported to the
                    // listener as a failure.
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

    public interface AnswerListener {
        void onSuccess(String result);

        void onFailure(String msg);
        void onRelogin(String msg);
    }
}
