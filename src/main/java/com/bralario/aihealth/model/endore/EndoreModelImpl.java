/*
 * Posts a query with OkHttpNetTask and turns a successful reply into a list of Endore objects for
 * the listener. The reply is read in two stages: ResultParser yields a Result carrying code,
 * message and a nested result object, then EndoreParser reads that object's "list" array. Unlike
 * the doctorfirst models, no relogin happens here. Code 500002 goes to the listener's onRelogin
 * with the server message, and the caller decides what to do.
 */
package com.bralario.aihealth.model.endore;

import com.bralario.aihealth.javabean.Endore;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.EndoreParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndoreModelImpl implements EndoreModel {
    @Override
    public void queryEndoreList(String url, JSONObject paramsObject, final EndoreListListener listListener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    Result results = new ResultParser().parse(jsonObject);
                    // Codes are compared as integers, so "0100000" also counts as success. A
                    // non-numeric code makes parseInt throw NumberFormatException, which the
                    // JSONException catch below does not handle.
                    if (Integer.parseInt(results.getCode()) == 100000) {
                        JSONObject list = results.getResult();
                        // A result object without a "list" array throws JSONException and ends in
                        // onFailure with the data-error message.
                        ArrayList<Endore> endores = new EndoreParser().parseArray(list.getJSONArray("list"));
                        listListener.onSuccess(endores);
                    } else if (Integer.parseInt(results.getCode()) == 500002) {
                        listListener.onRelogin((results.getMessage()));
                    } else {
                        listListener.onFailure(results.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listListener.onFailure("数据异常");
                }
            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onSuccess(byte[] data) {

            }

            @Override
            public void onFailure(Exception e) {
                listListener.onFailure("网络忙，请稍后再试");
            }
        });
    }


    public interface EndoreListListener {
        void onSuccess(List<Endore> response);

        void onFailure(String msg);

        void onRelogin(String message);
    }
}
