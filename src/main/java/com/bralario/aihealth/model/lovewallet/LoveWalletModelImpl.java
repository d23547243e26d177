/*
 * Posts a love-wallet request and routes the reply by its JSON "code" field. Code 100000 hands the
 * whole raw response to onSuccess. Code 500002 calls MyApplication.relogin with the stored
 * context. Any other code hands the raw response to onFailure.
 */
package com.bralario.aihealth.model.lovewallet;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LoveWalletModelImpl implements LoveWalletModel {

    public interface LoveWalletListener {
         void onSuccess(String response);
         void onFailure(String msg);
    }

    /**
     * Used only for relogin, where it is cast to Activity, so passing a non-Activity context
     * throws ClassCastException there.
     */
    private Context context;

    public LoveWalletModelImpl(Context context){
        this.context=context;
    }

    @Override
    public void getLoveWalletData(String url, JSONObject params,final LoveWalletListener mLoveWalletListener) {

        OkHttpNetTask.post(true, url, params,new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String  response) {
                JSONObject mjsonObject;
                try {
                    mjsonObject=new JSONObject(response);

                    if(mjsonObject.getString("code").equals("100000")){
                        mLoveWalletListener.onSuccess(response);
                    }else if(mjsonObject.getString("code").equals("500002")){
                        // In the relogin branch neither listener callback runs.
                        MyApplication.relogin((Activity) context);
                    }else {
                        mLoveWalletListener.onFailure(response);
                    }
                } catch (JSONException e) {
                    // A malformed body prints a stack trace and is reported as a failure.
                    e.printStackTrace();
                    mLoveWalletListener.onFailure("数据返回异常");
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
                // Transport errors reach the listener as the exception's toString text, which is
                // its class name followed by any message.
                mLoveWalletListener.onFailure("" + e);

            }
        });
    }
}
