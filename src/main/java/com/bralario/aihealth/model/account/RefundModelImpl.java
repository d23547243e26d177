/*
 * Posts JSON requests through OkHttpNetTask and turns each reply into RefundNote objects for a
 * listener. Both methods run the reply through ResultParser and branch on its numeric code. Code
 * 100000 hands the result to RefundNoteParser, 500002 goes to onRelogin with the server message,
 * and other codes go to onFailure with that message and a null exception. Malformed JSON and
 * transport errors reach onFailure together with their exception, and stream and byte replies
 * produce no call.
 */
package com.bralario.aihealth.model.account;

import com.bralario.aihealth.javabean.RefundNote;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.RefundNoteParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundModelImpl implements RefundModel {
    @Override
    public void getRefundList(String url, JSONObject jsonObject, final RefundListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // The code is parsed to int before comparison, so "0100000" matches 100000
                    // just as "100000" does.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        RefundNoteParser refundNoteParser = new RefundNoteParser();
                        // Entries come from the refundList array of the result object. If the key
                        // is absent, getJSONArray throws and the catch reports a data error.
                        ArrayList<RefundNote> list = refundNoteParser.parseArray(obj.getJSONArray("refundList"));
                        listener.onsuccess(list);
                    } else {
                        if (Integer.parseInt(result.getCode()) == 500002) {
                            // On code 500002 only the server message goes to onRelogin. The result
                            // object is not read.
                            listener.onRelogin(result.getMessage());
                        } else {
                            // A null exception marks a failure reported by the server, unlike the
                            // parse and network branches.
                            listener.onFailure(result.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error carries its exception along with a fixed message.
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
                // Transport errors keep the original exception beside a fixed message.
                listener.onFailure("网络忙请稍后再试", arg0);
            }
        });
    }

    @Override
    public void getRefundDetail(String url, JSONObject jsonObject, final RefundDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // Same int comparison as in getRefundList: "100000" and "0100000" both
                    // succeed.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        RefundNoteParser refundNoteParser = new RefundNoteParser();
                        // The whole result object is parsed as one RefundNote, with no nested
                        // array key.
                        RefundNote refundNote = refundNoteParser.parse(obj);
                        listener.onsuccess(refundNote);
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
                // The network exception is passed along with a fixed message.
                listener.onFailure("网络忙请稍后再试", arg0);
            }
        });
    }

    /**
     * Listener for getRefundList. onsuccess fires for code 100000, onRelogin for 500002 and
     * onFailure for everything else. A null exception means the server reported the failure.
     */
    public interface RefundListListener {

        void onsuccess(List<RefundNote> list);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }

    /**
     * Listener for getRefundDetail with the same three outcomes, except that success delivers one
     * RefundNote built from the result object.
     */
    public interface RefundDetailListener {
        void onsuccess(RefundNote refundNote);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }


}
