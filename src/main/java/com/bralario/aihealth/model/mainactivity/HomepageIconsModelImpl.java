/*
 * Loads homepage icon data with a GET request and an empty parameter object, then sorts the reply
 * by its JSON "code". Code "100000" forwards the raw body to onSuccess, "500002" triggers
 * MyApplication.relogin, and other codes forward the raw body to onFailure. A malformed body and a
 * network error both produce the same fixed failure text.
 */
package com.bralario.aihealth.model.mainactivity;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepageIconsModelImpl implements HomepageIconsModel {

    public interface HomepageIconsListener {

         void onSuccess(String response);
         void onFailure(String msg);
    }

    /**
     * Needed only for relogin, which casts it to Activity.
     */
    private Context context;

    public HomepageIconsModelImpl(Context context){
        this.context=context;
    }

    @Override
    public void getHomepageIconsModel(String url, final HomepageIconsListener mIconsListener) {
        OkHttpNetTask.ResultCallback  mResultCallback=new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String  response) {
                JSONObject mjsonObject;
                try {
                    mjsonObject=new JSONObject(response);


                    if(mjsonObject.getString("code").equals("100000")){
                        mIconsListener.onSuccess(response);
                    }else if(mjsonObject.getString("code").equals("500002")){
                        // This branch ends without calling the listener.
                        MyApplication.relogin((Activity) context);
                    }else {
                        mIconsListener.onFailure(response);
                    }

                } catch (JSONException e) {
                    // A malformed body prints a stack trace and is reported as a failure.
                    e.printStackTrace();
                    mIconsListener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(byte[] data) {

            }

            @Override
            public void onSuccess(InputStream in) {

            }

            @Override
            public void onFailure(Exception e) {
                // The exception is not passed on; callers see only the fixed text.
                mIconsListener.onFailure("数据返回异常");
            }
        };
        // The callback is built first and then handed to a GET call with empty params, unlike the
        // POST used by the sibling models.
        OkHttpNetTask.get(url,new JSONObject(),mResultCallback);
    }
}
