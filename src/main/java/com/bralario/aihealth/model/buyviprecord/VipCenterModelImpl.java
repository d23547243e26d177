/*
 * Loads membership-center data through OkHttpNetTask.post and delivers the result to a
 * VipCenterListener according to the reply's code field. Code 100000 forwards the raw response,
 * and 500002 calls MyApplication.relogin with the stored context and does not call the listener.
 * Any other code reports the message produced by ResultParser. Request failures are logged and
 * reported as 数据返回异常.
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

public class VipCenterModelImpl implements VipCenterModel {
    /**
     * The relogin branch casts this to Activity, so an Activity is expected here.
     */
    private Context context;

    public VipCenterModelImpl(Context context) {
        this.context = context;

    }
    @Override
    public void GetVipCenterData(String Url, JSONObject params, final VipCenterListener listener) {
        OkHttpNetTask.post(true,Url,params,new OkHttpNetTask.ResultCallback(){
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                // The full reply is logged before parsing.
                Log.d("vipcenter会员中心数据",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" or malformed JSON is printed and reported as a failure.
                    if (jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(response);
                    }else if (jsonObject.getString("code").equals("500002")){
                        // The listener receives no callback on this path.
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result mResult = new ResultParser().parse(jsonObject);
                        // Example: a code of 150006 comes here and yields the Result message.
                        listener.onFailure(mResult.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                // Logs only the fixed text, not the exception, then reports that same text.
                Log.d("vipcenter会员中心数据","数据返回异常");
                listener.onFailure("数据返回异常");
            }
        });
    }
    /**
     * 覆盖接口
     */
    public interface VipCenterListener {
        void onSuccess(String response);
        void onFailure(String message);
    }

}
