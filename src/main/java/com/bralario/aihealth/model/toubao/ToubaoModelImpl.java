/*
 * Three posted requests share one pattern. Each sends jsonObject through OkHttpNetTask with the
 * flag true, parses the reply with ResultParser and branches on its numeric code. Code 100000
 * turns the result object into a Toubaoren or Beibaoren with the matching parser and calls the
 * overloaded onSuccess with a flag. Code 500002 calls onRelogin with the server message, and any
 * other code goes to onFailure with a null exception. JSON and network errors go to onFailure with
 * fixed messages and their exception.
 */
package com.bralario.aihealth.model.toubao;

import com.bralario.aihealth.javabean.Beibaoren;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.Toubaoren;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.BeibaorenParser;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.parser.ToubaorenParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. Each call builds its own callback, so results come back only through the
 * listener passed to that call.
 */
public class ToubaoModelImpl implements ToubaoModel {
    @Override
    public void createToubaoren(String url, JSONObject jsonObject, final ToubaoListener toubaoListener) {
        /**
         * 创建投保人接口
         */
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    Result r=new ResultParser().parse(json);
                    // The code is compared as an integer, so a code string of 100000 takes this
                    // branch and 500002 takes the next.
                    if(Integer.parseInt(r.getCode())==100000){
                        JSONObject jsonobject=r.getResult();
                        Toubaoren toubaoren=new ToubaorenParser().parse(jsonobject);
                        // Flag 1 marks the create call, which sets it apart from queryToubaoren at
                        // flag 2, though both deliver a Toubaoren.
                        toubaoListener.onSuccess(toubaoren,1);
                    }else if (Integer.parseInt(r.getCode())==500002){
                        toubaoListener.onRelogin(r.getMessage());
                    }else {
                        // A null exception here marks a failure reported by the server, not a
                        // parse or network error.
                        toubaoListener.onFailure(r.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException from parsing the body, from ResultParser or from
                    // ToubaorenParser is reported here with the exception attached.
                    toubaoListener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] result) {
            }

            @Override
            public void onSuccess(InputStream in) {

            }

            @Override
            public void onFailure(Exception e) {
                toubaoListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    /**
     * Same flow as createToubaoren. Only the flag passed on success differs.
     */
    @Override
    public void queryToubaoren(String url, JSONObject jsonObject, final ToubaoListener toubaoListener) {
        /**
         * 查询投保人接口
         */
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    Result r=new ResultParser().parse(json);
                    if(Integer.parseInt(r.getCode())==100000){
                        JSONObject jsonobject=r.getResult();
                        Toubaoren toubaoren=new ToubaorenParser().parse(jsonobject);
                        // Flag 2 sets this query apart from createToubaoren, which uses 1 for the
                        // same Toubaoren type.
                        toubaoListener.onSuccess(toubaoren,2);
                    }else if (Integer.parseInt(r.getCode())==500002){
                        toubaoListener.onRelogin(r.getMessage());
                    }else {
                        toubaoListener.onFailure(r.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toubaoListener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] result) {
            }

            @Override
            public void onSuccess(InputStream in) {

            }

            // A network failure here is reported to the listener with its exception.
            @Override
            public void onFailure(Exception e) {
                toubaoListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    /**
     * Same flow again, except the result object is parsed by BeibaorenParser into a Beibaoren.
     */
    @Override
    public void queryBeibaoren(String url, JSONObject jsonObject, final ToubaoListener toubaoListener) {
        /**
         * 查询被保人信息
         */
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    Result r=new ResultParser().parse(json);
                    if(Integer.parseInt(r.getCode())==100000){
                        JSONObject jsonobject=r.getResult();
                        Beibaoren beibaoren=new BeibaorenParser().parse(jsonobject);
                        // The argument type selects the Beibaoren overload of onSuccess. That
                        // overload, not the flag value 2, separates this reply from
                        // queryToubaoren's.
                        toubaoListener.onSuccess(beibaoren,2);
                    }else if (Integer.parseInt(r.getCode())==500002){
                        toubaoListener.onRelogin(r.getMessage());
                    }else {
                        toubaoListener.onFailure(r.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException from BeibaorenParser is handled like a malformed body and
                    // reported with its exception.
                    toubaoListener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] result) {
            }

            @Override
            public void onSuccess(InputStream in) {

            }

            // As with queryToubaoren, a network failure is reported to the listener.
            @Override
            public void onFailure(Exception e) {
                toubaoListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    /**
     * One listener serves all three calls. Toubaoren replies come with flag 1 from createToubaoren
     * or flag 2 from queryToubaoren, and Beibaoren replies come with flag 2 from queryBeibaoren.
     */
    public interface ToubaoListener {
        void onSuccess(Toubaoren toubaoren, int flag);

        void onSuccess(Beibaoren beibaoren, int flag);

        /**
         * e is null for codes the server reports, and set for JSON or network failures.
         */
        void onFailure(String msg, Exception e);

        /**
         * Called only for code 500002, with the server's message.
         */
        void onRelogin(String msg);//重新登录
    }
}
