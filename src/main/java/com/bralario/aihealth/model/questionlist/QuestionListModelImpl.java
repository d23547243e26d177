/*
 * Posts the JSON body and checks the reply's "code". On 100000 the raw body goes to OnSuccess. On
 * 500002 MyApplication.relogin runs and the listener is skipped. Other codes and unparsable JSON
 * pass the raw body to OnFailure, while transport errors pass a fixed message instead.
 */
package com.bralario.aihealth.model.questionlist;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListModelImpl implements QuestionListModel {
    /**
     * Cast to Activity only when relogin is needed, so it must be an Activity if a 500002 reply
     * can arrive, or the cast throws ClassCastException.
     */
    private Context context;
    public QuestionListModelImpl(Context context){
        this.context=context;
    }
    @Override
    public void GetQuestionList(String url, JSONObject jsonObject, final QuestionListListener questionListListener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                                if(jsonObject.getString("code").equals("100000")) {
                                    questionListListener.OnSuccess(s);
                                }else {
                                    if(jsonObject.getString("code").equals("500002")){
                                        MyApplication.relogin((Activity)context);//token过期
                                    }else {
                                        // OnFailure therefore gets either a response body or, on
                                        // transport errors, plain text, so callers should not
                                        // assume its argument is JSON.
                                        questionListListener.OnFailure(s);
                                    }
                                }
                } catch (JSONException e) {
                    e.printStackTrace();
                    questionListListener.OnFailure(s);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {}

            @Override
            public void onSuccess(byte[] bytes) {}

            @Override
            public void onFailure(Exception e) {
                questionListListener.OnFailure("网络请求失败");
            }
        });
    }

    public interface QuestionListListener{
        void OnSuccess(String s);
        void OnFailure(String message);
    }
}
