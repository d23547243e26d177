/*
 * Posts a TLWX query and routes the raw reply by its string code field. A "100000" code hands the
 * whole reply text to onSuccess. A "500002" code calls MyApplication.relogin with the held context
 * and leaves the listener uncalled. Other codes are parsed through ResultParser so that onFailure
 * receives the server message. JSON errors and transport errors both end in the same fixed failure
 * text.
 */
package com.bralario.aihealth.model.personalcomprehensivepay;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TLWXQueryModelImpl implements TLWXQueryModel {
    /**
     * Used solely for relogin, where it is cast to Activity, so it must be an Activity.
     */
    private Context context;
    public TLWXQueryModelImpl(Context context){
        this.context = context;
    }

    @Override
    public void GetTLwxQuery(String url, JSONObject params,final TLWXQueryListener tlwxQueryListener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                   JSONObject c = new JSONObject(response);
                   // Codes are compared as strings, so "100000" matches but a code with extra
                   // characters such as " 100000" does not.
                   if(c.getString("code").equals("100000")){
                       tlwxQueryListener.onSuccess(response);
                   }else if (c.getString("code").equals("500002")){
                       MyApplication.relogin((Activity)context);
                   }else {
                       // The envelope is parsed only on this branch, to extract the message text.
                       Result result = new ResultParser().parse(c);
                       tlwxQueryListener.onFailure(result.getMessage());
                   }
                } catch (JSONException e) {
                    // A JSON error reaches the listener with the same fixed message.
                    e.printStackTrace();
                    tlwxQueryListener.onFailure("数据返回异常");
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
                // A transport failure yields the same fixed text as a parse error, with no
                // exception passed on.
                tlwxQueryListener.onFailure("数据返回异常");
            }
        });
    }
    /**
     * Query callbacks: the unparsed JSON on success and a message string on failure.
     */
    public interface TLWXQueryListener{
        void onSuccess(String msg);
        void onFailure(String msg);
    }
}
