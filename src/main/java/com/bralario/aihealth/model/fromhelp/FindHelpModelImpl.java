/*
 * Fetches two paged lists from the server and turns each JSON item into a bean with Gson.
 * queryQuestInfo sends its request with OkHttpNetTask.post and myHelpList with OkHttpNetTask.get.
 * Both parse the string reply with ResultParser and branch on its numeric code. Code 100000
 * delivers the page's list, 500002 asks the caller to log in again, and any other code, malformed
 * JSON or transport error ends in onFailure. No result is returned directly; the caller learns the
 * outcome only through the listener passed in. The listener parameters are final because the
 * anonymous callbacks capture them.
 */
package com.bralario.aihealth.model.fromhelp;

import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.javabean.MyHelpBean;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindHelpModelImpl implements FindHelpModel{
    @Override
    public void queryQuestInfo(String url, JSONObject json, final QueryInfoListener queryInfoListener) {
        // The caller's JSON is sent as the request body, and the outcome is reported through
        // whichever ResultCallback method OkHttpNetTask invokes.
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // The code string is parsed to an int for each comparison; 100000 is the only
                    // case that carries a page of items.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject resObject = result.getResult();
                        // Expects the shape result.page.list. If page or list is absent,
                        // getJSONObject or getJSONArray throws JSONException, and the catch below
                        // reports "数据异常". An empty list is accepted and yields an empty bean list.
                        JSONArray listArray = resObject.getJSONObject("page").getJSONArray("list");
                        List<BigKaQuestionBean> questionBeans = new ArrayList<BigKaQuestionBean>();
                        int length = listArray.length();
                        for (int i = 0; i < length; i++) {
                            // Each element is cast to JSONObject and re-serialized so Gson can map
                            // its fields onto BigKaQuestionBean. Item order is kept; for example,
                            // three entries give a three-element list in the same order.
                            JSONObject object = (JSONObject) listArray.get(i);
                            BigKaQuestionBean questionBean = new Gson().fromJson(object.toString(), BigKaQuestionBean.class);
                            questionBeans.add(questionBean);
                        }

                        queryInfoListener.onFindHelp(questionBeans);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        queryInfoListener.onRelogin(result.getMessage());
                    } else {
                        // Other codes pass the server message with a null exception, which
                        // separates a refused request from the JSON and network errors that carry
                        // one.
                        queryInfoListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    queryInfoListener.onFailure("数据异常", e);
                }

            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            // Network failures reach the listener with a fixed message and the exception.
            @Override
            public void onFailure(Exception e) {
                queryInfoListener.onFailure("数据返回异常", e);
            }
        });

    }

    @Override
    public void myHelpList(String url, JSONObject json, final MyHelpListener myHelpListener) {
        // Uses a GET rather than the POST in queryQuestInfo, then handles the reply with the same
        // code branches, mapping items to MyHelpBean.
        OkHttpNetTask.get(url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject resObject = result.getResult();
                        // Same result.page.list shape as the question list; a missing key throws
                        // JSONException.
                        JSONArray listArray = resObject.getJSONObject("page").getJSONArray("list");
                        List<MyHelpBean> myHelpBeens = new ArrayList<MyHelpBean>();
                        int length = listArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = (JSONObject) listArray.get(i);
                            MyHelpBean myHelpBean = new Gson().fromJson(object.toString(), MyHelpBean.class);
                            myHelpBeens.add(myHelpBean);
                        }

                        myHelpListener.onMyHelp(myHelpBeens);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        myHelpListener.onRelogin(result.getMessage());
                    } else {
                        myHelpListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // The parse exception is not passed on here; every onFailure call in this
                    // method, the network one below included, gets null.
                    myHelpListener.onFailure("数据异常", null);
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
                myHelpListener.onFailure("数据返回异常",null);

            }
        });

    }

    /**
     * Callback set for myHelpList. Its onFailure always receives a null exception from that
     * method, so msg is the only detail available.
     */
    public interface MyHelpListener {
        public void onMyHelp(List<MyHelpBean> myHelpBeens);

        public void onFailure(String msg, Exception e);

        public void onRelogin(String msg);
    }

    /**
     * Callback set for queryQuestInfo. Its onFailure gets the exception for JSON and network
     * errors and null for a rejected result code.
     */
    public interface QueryInfoListener {
        public abstract void onFindHelp(List<BigKaQuestionBean> bigKaQuestionBeens);

        public abstract void onFailure(String msg, Exception e);

        public abstract void onRelogin(String msg);
    }
}
