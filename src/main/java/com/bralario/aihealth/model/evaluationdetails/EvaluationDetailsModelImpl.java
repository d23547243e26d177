/*
 * Posts JSON parameters through OkHttpNetTask and passes the reply to an EvaluationDetailsListener
 * based on its "code" string. Code "500002" goes to MyApplication.relogin and calls no listener
 * method. Unlike the doctorfirst models, a reply that fails to parse is not replaced by a fixed
 * message: onFailure receives the raw text itself, while transport errors still get a fixed
 * message. So onFailure may carry server JSON, unparsable text or a fixed message.
 */
package com.bralario.aihealth.model.evaluationdetails;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationDetailsModelImpl implements EvaluationDetailsModel {
    /**
     * Cast to Activity on a "500002" reply, so that reply needs an Activity here or the cast
     * throws ClassCastException.
     */
    private Context context;
    public EvaluationDetailsModelImpl(Context context){
        this.context = context;
    }
    @Override
    public void getEvaluationDetails(String url, JSONObject paramsObject, final EvaluationDetailsListener listener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On "100000" the raw reply goes to onSuccess; a missing "code" goes to
                    // onFailure.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    }
                    else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    }
                    else {
                        listener.onFailure(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(result);
                }
            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onSuccess(byte[] data) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据请求失败");
            }
        });

    }

    public interface EvaluationDetailsListener {
        void onSuccess(String result);

        void onFailure(String mes);
    }
}
