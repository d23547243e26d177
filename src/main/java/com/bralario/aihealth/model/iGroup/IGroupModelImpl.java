/*
 * Sends group and group-member requests through OkHttpNetTask.post and turns each JSON reply into
 * listener callbacks. Both methods follow the same path. The string reply is parsed and its "code"
 * field is checked. Code "100000" passes the raw reply to the success callback, and code "500002"
 * starts a new login through MyApplication.relogin. Any other code, an unparseable reply or a
 * network error goes to the failure callback. Byte-array and stream replies are ignored, so only
 * string replies reach a listener.
 */
package com.bralario.aihealth.model.iGroup;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class IGroupModelImpl implements IGroupModel{
    /**
     * Used only by the relogin call, which casts it to Activity, so a context that is not an
     * Activity throws ClassCastException when code "500002" arrives.
     */
    private Context context;
    public IGroupModelImpl(Context context){
        this.context=context;
    }
    /**
     * Receives the raw reply text on success, and either the raw reply or a fixed error message on
     * failure.
     */
    public interface iGroupListener{
        public void onSuccess(String result);
        public void onFailure(String result);
    }
    public interface iGroupChildListener{
        public void onChildSuccess(String result);
        public void onChildFailure(String result);
    }
    public void GetGroupData(String urlString, JSONObject jsonObject, final iGroupListener listener){
        OkHttpNetTask.post(true, urlString, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws JSONException when "code" is absent, so such a reply ends
                    // in the catch block and reports failure.
                    if (jsonObject.getString("code").equals("100000")){
                        listener.onSuccess(response);
                    }else if(jsonObject.getString("code").equals("500002")){
                        // No listener callback fires on this code, so the caller gets neither
                        // success nor failure.
                        MyApplication.relogin((Activity) context);
                    }else {
                        // Passes the whole raw JSON reply, whereas GetChildData passes only the
                        // parsed message.
                        listener.onFailure(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }

            }

            @Override
            public void onFailure(Exception e) {
                // The exception itself is dropped, and the listener gets only the fixed message.
                listener.onFailure("数据返回异常");
            }
        });
    }
    public void GetChildData(String urlString, JSONObject jsonObject, final iGroupChildListener listener){
        OkHttpNetTask.post(true, urlString, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Same code checks as GetGroupData, but delivered to the child listener.
                    if (jsonObject.getString("code").equals("100000")){
                        listener.onChildSuccess(response);
                    }else if(jsonObject.getString("code").equals("500002")){
                        MyApplication.relogin((Activity) context);
                    }else {
                        // Extracts the server's message so the listener gets readable text instead
                        // of the raw JSON.
                        Result result=new ResultParser().parse(jsonObject);
                        listener.onChildFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onChildFailure("数据返回异常");
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.onChildFailure("数据返回异常");
            }
        });
    }

}
