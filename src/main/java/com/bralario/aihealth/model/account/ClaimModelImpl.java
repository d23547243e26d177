/*
 * Posts a JSON body through OkHttpNetTask and turns the reply into one ClaimNote. The reply goes
 * through ResultParser. Numeric code 100000 parses the result object with ClaimNoteParser, 500002
 * goes to onRelogin, and other codes go to onFailure with a null exception. JSON errors and
 * transport errors reach onFailure together with their exception, and stream or byte replies
 * produce no call.
 */
package com.bralario.aihealth.model.account;

import com.bralario.aihealth.javabean.ClaimNote;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ClaimNoteParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimModelImpl implements ClaimModel {
    @Override
    public void getClaimInfo(String url, JSONObject jsonObject, final ClaimDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // Codes are compared after Integer.parseInt, so "100000" and "0100000" both
                    // count as success.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        ClaimNoteParser claimNoteParser = new ClaimNoteParser();
                        // The whole result object becomes a single ClaimNote, with no nested array
                        // key.
                        ClaimNote claimNote = claimNoteParser.parse(obj);
                        listener.onsuccess(claimNote);
                    } else {
                        if (Integer.parseInt(result.getCode()) == 500002) {
                            listener.onRelogin(result.getMessage());
                        } else {
                            // A null exception tells the listener the failure came from the
                            // server's code and not from parsing or the network.
                            listener.onFailure(result.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                // The network exception is kept and paired with a fixed message.
                listener.onFailure("网络忙请稍后再试", arg0);
            }
        });
    }

    /**
     * Outcomes of getClaimInfo: onsuccess for code 100000, onRelogin for 500002, and onFailure for
     * other codes, bad JSON or transport errors.
     */
    public interface ClaimDetailListener {
        void onsuccess(ClaimNote claimNote);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }
}
