/*
 * Posts the family-list request and reads the top-level code field of the raw response directly,
 * without ResultParser. Code "100000" hands the unparsed response string to OnGetSuccess. Code
 * "500002" calls MyApplication.relogin with the stored context. Any other code passes the whole
 * response string to OnGetFailure.
 */
package com.bralario.aihealth.model.myfamilylist;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFamilyListModelImpl implements MyFamilyListModel {
    /**
     * Used only for relogin, where it is cast to Activity, so callers must pass an Activity.
     */
    private Context context;
    public MyFamilyListModelImpl(Context context){
        this.context = context;
    }
    @Override
    public void getMyFamilyList(String url, JSONObject params, final MyFamilyListListener Flistener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Every raw response is logged before parsing.
                Log.d("MyFaimlyListView",response);
                try {
                    JSONObject c = new JSONObject(response);
                    // Codes are compared as exact strings here, unlike the int comparison used in
                    // the message models.
                    if(c.getString("code").equals("100000")){
                        Flistener.OnGetSuccess(response);
                   }else if (c.getString("code").equals("500002")){
                        // On this path the listener receives no callback.
                        MyApplication.relogin((Activity)context);
                   }else {
                        Flistener.OnGetFailure(response);
                   }
                } catch (JSONException e) {
                    // A JSON error reaches the listener with the same fixed message.
                    e.printStackTrace();
                    Flistener.OnGetFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures use the same fixed message as parse errors, and the exception
                // is not forwarded.
                Flistener.OnGetFailure("数据返回异常");
            }
        });
    }

    public interface MyFamilyListListener {
        void OnGetSuccess(String msg);
        void OnGetFailure(String msg);
    }

}
