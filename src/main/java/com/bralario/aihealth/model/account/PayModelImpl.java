/*
 * Posts JSON requests through OkHttpNetTask and turns each reply into PayNote objects for a
 * listener. Both methods run the reply through ResultParser and branch on its numeric code. Code
 * 100000 hands the result to PayNoteParser, 500002 goes to onRelogin with the server message, and
 * other codes go to onFailure with that message and a null exception. Malformed JSON and transport
 * errors reach onFailure together with their exception, and stream and byte replies are ignored.
 */
package com.bralario.aihealth.model.account;

import com.bralario.aihealth.javabean.PayNote;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.PayNoteParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModelImpl implements PayModel {

    @Override
    public void getPayList(String url, JSONObject jsonObject, final PayListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // Compared as an int after Integer.parseInt, so a code of "0100000" still
                    // counts as 100000.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        PayNoteParser payNoteParser = new PayNoteParser();
                        // The list is read from the paymentList array of the result object. A
                        // missing key makes getJSONArray throw, and the catch reports a data
                        // error.
                        ArrayList<PayNote> list = payNoteParser.parseArray(obj.getJSONArray("paymentList"));
                        listener.onsuccess(list);
                    } else {
                        if (Integer.parseInt(result.getCode()) == 500002) {
                            // Only the server message is forwarded when code 500002 comes back.
                            listener.onRelogin(result.getMessage());
                        } else {
                            // Passing null as the exception separates server-reported failures
                            // from parse and network ones.
                            listener.onFailure(result.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors pass their exception along with a fixed message.
                    listener.onFailure("数据异常", e);
                }

            }

            @Override
            public void onSuccess(InputStream arg0) {

            }

            @Override
            public void onSuccess(byte[] arg0) {

            }

            @Override
            public void onFailure(Exception arg0) {
                // Transport failures keep the network exception and add a fixed message.
                listener.onFailure("网络忙请稍后再试", arg0);
            }
        });
    }

    @Override
    public void getPayDetail(String url, JSONObject jsonObject, final PayDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // Same int comparison as in getPayList: "100000" and "0100000" both succeed.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        PayNoteParser payNoteParser = new PayNoteParser();
                        // Here the whole result object is parsed as one PayNote rather than read
                        // from an array.
                        PayNote payNote = payNoteParser.parse(obj);
                        listener.onsuccess(payNote);
                    } else {
                        if (Integer.parseInt(result.getCode()) == 500002) {
                            listener.onRelogin(result.getMessage());
                        } else {
                            // Server-reported failure: the message comes from the reply and the
                            // exception is null.
                            listener.onFailure(result.getMessage(), null);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply reaches onFailure with its JSONException.
                    listener.onFailure("数据异常", e);
                }

            }

            @Override
            public void onSuccess(InputStream arg0) {

            }

            @Override
            public void onSuccess(byte[] arg0) {

            }

            @Override
            public void onFailure(Exception arg0) {
                listener.onFailure("网络忙请稍后再试", arg0);
            }
        });
    }

    /**
     * Listener for getPayList. onsuccess fires for code 100000, onRelogin for 500002 and onFailure
     * for everything else. A null exception means the server reported the failure.
     */
    public interface PayListListener {

        void onsuccess(List<PayNote> list);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }

    /**
     * Listener for getPayDetail with the same three outcomes, except that success delivers one
     * PayNote built from the result object.
     */
    public interface PayDetailListener {
        void onsuccess(PayNote payNote);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }


}
