/*
 * Posts the JSON body through OkHttpNetTask and sorts the reply by its "code" field. On 100000 the
 * raw body goes to onSuccess. On 500002 MyApplication.relogin is called and the listener never
 * hears back. Any other code, unparsable JSON or a transport error reaches onFailure.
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

public class WXOrderDetailModelImpl implements WXOrderDetailModel {
    /**
     * Held only to be cast to Activity for relogin, so it must be an Activity whenever a 500002
     * reply can arrive, or the cast throws ClassCastException.
     */
    private Context context;
    public WXOrderDetailModelImpl(Context context){
        this.context=context;
    }

    @Override
    public void GetWXOrderDetail(String url, JSONObject jsonObject, final WXOrderDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Success hands over the untouched response string, so the caller parses it
                    // again; a missing "code" key throws JSONException and lands in the catch
                    // below.
                    if(jsonObject.getString("code").equals("100000")) {//判断获取数据是否成功

                        listener.onSuccess(s);
                    }else{
                        if(jsonObject.getString("code").equals("500002")){
                            MyApplication.relogin((Activity)context);//操作过期
                        }else {
                            // Other codes are wrapped in a Result so the server's own message
                            // reaches onFailure instead of the fixed text used for parse and
                            // transport errors.
                            ResultParser resultParser=new ResultParser();
                            Result result=resultParser.parse(jsonObject);
                            listener.onFailure(result.getMessage());//获取失败
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");//获取失败
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                        listener.onFailure("数据返回异常");//获取失败
            }
        });
    }

    public interface WXOrderDetailListener{
        void onSuccess(String response);
        void onFailure(String message);
    }
}
