/*
 * Implements both EvaluteModel requests over OkHttpNetTask, and both report through the same
 * EvaluteModelListener. The detail fetch reads the reply with ResultParser, maps its nested result
 * object onto an Evalute with Gson, and uses onsuccess, onRelogin and onFailure. The commit reads
 * the raw JSON directly and uses only onCommitSuccess and onFailure, so a 500002 code there
 * arrives as an ordinary failure carrying the server message. Both requests send fixed texts for
 * transport failure and for unparsable JSON.
 */
package com.bralario.aihealth.model.evalute;

import com.bralario.aihealth.javabean.Evalute;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluteModelImpl implements EvaluteModel {

    @Override
    public void getEvaluteDetail(String url, JSONObject paramsObject, final EvaluteModelListener listener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    Result result1 = new ResultParser().parse(jsonObject);
                    // Integer comparison accepts a code of "100000" or "0100000". A non-numeric
                    // code throws NumberFormatException, which is outside the JSONException catch.
                    if (Integer.parseInt(result1.getCode()) == 100000) {
                        JSONObject jsonObjects = result1.getResult();
                        // Converted back to text since Gson cannot read an org.json JSONObject
                        // directly. Gson errors are unchecked and escape the JSONException catch.
                        Evalute evalute = new Gson().fromJson(jsonObjects.toString(), Evalute.class);
                        listener.onsuccess(evalute);
                    }
                    else if (Integer.parseInt(result1.getCode()) == 500002) {
                        listener.onRelogin(result1.getMessage());
                    } else {
                        listener.onFailure(result1.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常");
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
                listener.onFailure("网络忙请稍后再试");
            }
        });
    }

    @Override
    public void commitEvaluteContent(String url, JSONObject paramsObject, final EvaluteModelListener listener) {
        OkHttpNetTask.post(true, url, paramsObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt accepts both a numeric 100000 and the string "100000", since org.json
                    // coerces numeric strings. A missing code throws and becomes the data-error
                    // failure.
                    if (jsonObject.getInt("code") == 100000) {
                        listener.onCommitSuccess();
                    } else {
                        // A missing "message" throws and is reported as a data failure.
                        listener.onFailure(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常");
                }

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onSuccess(byte[] data) {

            }

            // Network failure on commit is reported through onFailure.
            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络忙请稍后再试");
            }
        });
    }

    /**
     * onsuccess and onRelogin fire only from getEvaluteDetail, and onCommitSuccess only from
     * commitEvaluteContent.
     */
    public interface EvaluteModelListener {
        void onsuccess(Evalute evalute);

        void onFailure(String msg);

        void onCommitSuccess();

        void onRelogin(String message);
    }
}
