/*
 * Requests WX payment info by posting params through OkHttpNetTask and reports the JSON reply to a
 * WXPayInfoListener according to its code. Code 100000 sends the raw body to onSuccess, and 500002
 * calls MyApplication.relogin with the stored context and no listener callback. Every other code,
 * 150006 included, sends the ResultParser message to onFailure. Parse and transport errors give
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

public class WXPayInfoModelImpl implements WXPayInfoModel{
    /**
     * Only the relogin branch uses it, casting it to Activity.
     */
    private Context context;
    public WXPayInfoModelImpl(Context context) {
        this.context = context;

    }
    @Override
    public void getWXPayInfo(String Url, JSONObject params, final WXPayInfoListener listener) {
        OkHttpNetTask.post(true,Url,params,new OkHttpNetTask.ResultCallback(){
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                // Uses the same log tag as VipCenterModelImpl and PayInfoModelImpl, and logs the
                // whole reply before parsing.
                Log.d("vipcenter会员中心数据",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(response);
                    }else if (jsonObject.getString("code").equals("500002")){
                        MyApplication.relogin((Activity) context);
                    } else if (jsonObject.getString("code").equals("150006")){
                        // Unlike PayInfoModelImpl, which passes the raw body for 150006, this path
                        // gives the listener the parsed message.
                        Result mResult = new ResultParser().parse(jsonObject);
                        listener.onFailure(mResult.getMessage());
                    }  else {
                        Result mResult = new ResultParser().parse(jsonObject);
                        // Example: a code of 200001 reaches this branch and onFailure receives
                        // mResult.getMessage().
                        listener.onFailure(mResult.getMessage());
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" ends here and is reported to the listener.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                // Nothing is logged, and the exception itself is not passed on.
                listener.onFailure("数据返回异常");
            }
        });
    }
    /**
     * 覆盖接口
     */
    public interface WXPayInfoListener{
        void onSuccess(String response);
        void onFailure(String message);
    }
}
