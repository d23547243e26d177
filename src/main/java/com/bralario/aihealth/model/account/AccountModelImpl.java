/*
 * Posts JSON requests through OkHttpNetTask and turns each reply into Account objects for a
 * listener. Both methods run the reply through ResultParser and branch on its numeric code. Code
 * 100000 hands the result object to AccountParser. Code 500002 goes to onRelogin with the server
 * message. Any other code goes to onFailure with that message and a null exception. Malformed JSON
 * and transport errors both reach onFailure together with their exception, and stream and byte
 * replies are ignored.
 */
package com.bralario.aihealth.model.account;

import com.bralario.aihealth.javabean.Account;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.AccountParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModelImpl implements AccountModel {
    @Override
    public void getAccountList(String url, JSONObject jsonObject, final AccountListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // The code string is compared as an int, so a reply code of "0100000" also
                    // parses to 100000 and counts as success.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        AccountParser accountParser = new AccountParser();
                        // The list comes from the accountList array inside the result object. If
                        // that key is missing, getJSONArray throws and the catch reports a data
                        // error.
                        ArrayList<Account> list = accountParser.parseArray(obj.getJSONArray("accountList"));
                        listener.onsuccess(list);
                    } else {
                        if (Integer.parseInt(result.getCode()) == 500002) {
                            // Only the server message is passed on. The reply's result object is
                            // not read in this branch.
                            listener.onRelogin(result.getMessage());
                        } else {
                            // A null exception marks a failure reported by the server, as opposed
                            // to a parse or network failure.
                            listener.onFailure(result.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures carry the JSONException, unlike the server-error branch
                    // above.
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
                // Transport errors keep the original exception next to a fixed message.
                listener.onFailure("网络忙请稍后再试", arg0);
            }
        });
    }

    @Override
    public void getAccountDetail(String url, JSONObject jsonObject, final AccountDetailListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0);
                    ResultParser resultParser = new ResultParser();
                    Result result = resultParser.parse(jsonObject);
                    // Same numeric comparison as the list call: "100000" and "0100000" both
                    // succeed.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject obj = result.getResult();
                        AccountParser accountParser = new AccountParser();
                        // Unlike the list call, the whole result object is parsed as one Account,
                        // with no nested array key.
                        Account account = accountParser.parse(obj);
                        listener.onsuccess(account);
                    } else {
                        if (Integer.parseInt(result.getCode()) == 500002) {
                            listener.onRelogin(result.getMessage());
                        } else {
                            listener.onFailure(result.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // As in the list call, a JSON error carries its exception, while
                    // server-reported errors carry null.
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
     * Listener for getAccountList. onsuccess fires for code 100000, onRelogin for 500002 and
     * onFailure for everything else. A null exception in onFailure means the server itself
     * reported the failure.
     */
    public interface AccountListListener {
        void onsuccess(List<Account> list);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }

    /**
     * Listener for getAccountDetail with the same three outcomes as AccountListListener, except
     * that success delivers one Account parsed from the result object.
     */
    public interface AccountDetailListener {
        void onsuccess(Account account);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }


}
