/*
 * Sends two kinds of JSON posts through OkHttpNetTask and routes each text reply by its "code"
 * field. "100000" forwards the raw body, "500002" triggers MyApplication.relogin on the stored
 * context with no listener call, and other codes become failures. The group and child paths differ
 * only in their listener types and in what a failure carries: the raw body for groups, and the
 * ResultParser message for children. Network errors and bad JSON give the fixed error text on
 * either path.
 */
package com.bralario.aihealth.model.GroupDynamic;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDynamicModelImpl implements GroupDynamicModel{

    /**
     * Cast to Activity on code "500002" in both methods, so it must be an Activity whenever that
     * code can arrive.
     */
    private Context context;
    public GroupDynamicModelImpl(Context context) {
        super();
        this.context=context;

    }

    public void GetGroupData(String url, JSONObject jsonObject, final GroupDynamicListener
            listener){
        OkHttpNetTask.post( true,url, jsonObject,new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        // Unlike GetChildData, this passes the whole response body as the failure
                        // message, so the listener must extract any text itself.
                        listener.onFailure(result);
                    }

                } catch (JSONException e) {
                    // Bad JSON or a missing "code" is printed and reported to the listener.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");

            }
        });
    }


    /**
     * Receives group results: onSuccess gets the unparsed body on "100000", and onFailure gets
     * either a whole body or the fixed error text.
     */
    public interface GroupDynamicListener{
        void onSuccess(String result);
        void onFailure(String msg);
    }


    public void GetChildData(String url, JSONObject jsonObject, final GroupDynamicChildListener listener){
        OkHttpNetTask.post( true,url, jsonObject,new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Parsed before the code check, so it runs for every reply even though only
                    // the final branch reads its message.
                    Result re = new ResultParser().parse(jsonObject);
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onChildSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        listener.onChildFailure(re.getMessage());
                    }
                } catch (JSONException e) {
                    // A parse error is reported to the listener as a failure.
                    e.printStackTrace();
                    listener.onChildFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onChildFailure("数据返回异常");

            }

        });

    }



    /**
     * Its distinct method names let a single class implement it alongside GroupDynamicListener
     * without the two onSuccess methods colliding.
     */
    public interface GroupDynamicChildListener{
        void onChildSuccess(String result);
        void onChildFailure(String msg);
    }
}
