/*
 * Posts a JSON request and checks the reply's code through ResultParser. Code 100000 hands the raw
 * body to the listener, and any other code hands over the server's message. Network failures and
 * parse failures end in the same fixed failure text, so callers cannot tell them apart by message.
 */
package com.bralario.aihealth.model.common;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：爱心推荐数据model
 */
public class CmsContentModelImpl implements CmsContentModel {
    @Override
    public void getCmsContentList(String url, JSONObject json, final CmsListListerner listerner) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Result result = new ResultParser().parse(object);
                    // The code is held as a string and parsed to int, so "100000" becomes 100000
                    // and takes the success branch.
                    if (Integer.parseInt(result.getCode())==100000){
                        listerner.onSuccess(response);
                    }else {
                        listerner.onFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    // A malformed body logs and reports a failure to the listener.
                    e.printStackTrace();
                    listerner.onFailure("爱心推荐数据获取失败");
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onFailure(Exception e) {
                // A transport error reuses the fixed failure message and drops the exception.
                listerner.onFailure("爱心推荐数据获取失败");
            }
        });
    }
    /**
     * Callback pair: onSuccess gets the full JSON body, and onFailure gets a display message.
     */
    public interface CmsListListerner{
        void onSuccess(String response);
        void onFailure(String msg);
    }
}
