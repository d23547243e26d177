/*
 * Fetches a policy list or a single policy by POSTing JSON parameters through OkHttpNetTask and
 * reports the outcome to a listener. Each String response is parsed into a Result envelope whose
 * code picks one of three paths: 100000 parses the payload, 500002 asks the caller to log in
 * again, and any other code is a failure carrying the server's message. JSON errors and transport
 * errors also end in onFailure, but each with its own fixed text. Responses delivered as bytes or
 * as a stream reach empty handlers and call no listener.
 */
package com.bralario.aihealth.model.Baodan;

import com.bralario.aihealth.javabean.Baodan;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.BaodanParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaodanModelImpl implements BaodanModel {

    /**
     * On success the listener gets the parsed policies plus the haveGroup flag from the same
     * payload. On a server-reported failure the exception argument is null.
     */
    public interface BaodanListListener {
        void onSuccess(List<Baodan> listResult, boolean haveGroup);

        void onFailure(String message, Exception e);

        void onRelogin(String info);
    }

    public interface BaodandetailListener {
        void onSuccess(Baodan baodan);

        void onFailure(String message, Exception e);

        void onRelogin(String info);
    }

    @Override
    public void getBaodanList(String url, JSONObject params, final BaodanListListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] downloadedFile) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    Result result = new ResultParser().parse(json);
                    // The code is compared as an int. For example, code "500002" fails the 100000
                    // test, then matches 500002 and calls onRelogin with the server message.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject jsonResult = result.getResult();
                        // getBoolean and getJSONArray throw JSONException when the key is missing,
                        // which lands in the catch below with "数据异常".
                        boolean haveGroup = jsonResult.getBoolean("haveGroup");
                        ArrayList<Baodan> list = new BaodanParser().parseArray(jsonResult.getJSONArray("groupContractList"));

                        listener.onSuccess(list, haveGroup);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listener.onRelogin(result.getMessage());
                    } else {
                        // Server-side errors pass a null exception, so listeners must not assume
                        // one is present.
                        listener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                // Transport failure of the list request; the detail request uses a different
                // message.
                listener.onFailure("加载保单列表失败", e);
            }
        });
    }

    @Override
    public void getBaodanDetail(String url, JSONObject params, final BaodandetailListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] downloadedFile) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    Result result = new ResultParser().parse(json);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject jsonResult = result.getResult();
                        // The whole result object is parsed as one Baodan, instead of reading an
                        // array as the list request does.
                        Baodan baodan = new BaodanParser().parse(jsonResult);
                        listener.onSuccess(baodan);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listener.onRelogin(result.getMessage());
                    } else {
                        listener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络忙请稍后再试", e);
            }
        });
    }
}
