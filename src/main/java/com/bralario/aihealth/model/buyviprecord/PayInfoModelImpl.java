/*
 * Requests payment info by posting params through OkHttpNetTask and maps the reply's code onto a
 * PayInfoListener. Code 100000 forwards the raw body to onSuccess, and 500002 calls
 * MyApplication.relogin with the stored context. Code 150006 forwards the raw body to onFailure.
 * Any other code sends a ResultParser message to onFailure, and JSON or transport errors send
 * 数据返回异常.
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

public class PayInfoModelImpl implements PayInfoModel {
    /**
     * Needed only in the relogin branch, which casts it to Activity.
     */
    private Context context;
    public PayInfoModelImpl(Context context) {
        this.context = context;

    }
    @Override
    public void getPayInfo(String Url, JSONObject params,final PayInfoListener listener) {
        OkHttpNetTask.post(true,Url,params,new OkHttpNetTask.ResultCallback(){
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                // VipCenterModelImpl uses the same log tag, so log lines from the two models share
                // it.
                Log.d("vipcenter会员中心数据",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(response);
                    }else if (jsonObject.getString("code").equals("500002")){
                        // Neither listener method runs after relogin.
                        MyApplication.relogin((Activity) context);
                    } else if (jsonObject.getString("code").equals("150006")){
                        // Example: a reply with code 150006 sends its whole JSON text to
                        // onFailure, so message can be either a raw body or a short text, and the
                        // listener must handle both forms.
                        listener.onFailure(response);
                    } else {
                        Result mResult = new ResultParser().parse(jsonObject);
                        // Reached for every code except 100000, 500002 and 150006.
                        listener.onFailure(mResult.getMessage());
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" is reported as a failure.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                // The exception is discarded, and only the fixed text is passed on.
                listener.onFailure("数据返回异常");
            }
        });
    }
    /**
     * 覆盖接口
     */
    public interface PayInfoListener {
        void onSuccess(String response);
        void onFailure(String message);
    }
}
