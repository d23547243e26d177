/*
 * Posts a JSON body through OkHttpNetTask and sorts the reply by its top-level code field. Code
 * "100000" passes the whole raw reply string to onSuccess. Code "500002" calls
 * MyApplication.relogin and makes no listener call. Any other code sends the parsed Result's
 * message to onFailure. Malformed JSON and transport errors both end in the same fixed failure
 * message.
 */
package com.bralario.aihealth.model.MyApply;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplyModelImpl implements MyApplyModel {
    /**
     * Used only in the relogin call, where it is cast to Activity. It must therefore be an
     * Activity whenever a 500002 reply can arrive, or the cast throws.
     */
    private Context context;

    public MyApplyModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void GetBasicListData(String url, JSONObject jsonObject, final MyApplyListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    // The Result is used only for its message in the last branch. The code itself
                    // is read straight from the JSONObject below.
                    Result result = resultParser.parse(jsonObject);
                    // getString throws JSONException when code is absent, so such a reply lands in
                    // the catch block and its fixed message.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(arg0);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        listener.onFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is logged and reported to the listener as a
                    // failure.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onFailure(Exception arg0) {
                listener.onFailure("数据返回异常");
            }

            @Override
            public void onSuccess(InputStream arg0) {
            }

            @Override
            public void onSuccess(byte[] arg0) {
            }
        });
    }

    public interface MyApplyListListener {
        void onSuccess(String strResult);

        void onFailure(String eroMessage);
    }
}
