/*
 * Runs bank card requests through OkHttpNetTask and turns each reply into BankcardListener calls.
 * Every method follows the same path: the body is parsed into a Result by ResultParser. Code
 * 100000 sends the object from getResult() to BankcardParser or BankParser. Code 500002 goes to
 * onRelogin with the server message, and any other code goes to onFailure with that message and a
 * null exception. JSON errors and network failures reach onFailure with a fixed message and the
 * exception. Single-card replies are told apart by the int passed to onSuccess: 1 for create, 2
 * for the bound-card query, 4 for update.
 */
package com.bralario.aihealth.model.bankcard;

import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.BankParser;
import com.bralario.aihealth.parser.BankcardParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of requests; each call builds its own
 * parsers.
 */
public class BankcardModelImpl implements BankcardModel {

    @Override
    public void createBankcard(String url, JSONObject json, final BankcardListener listener) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Result response= null;
                try {
                    JSONObject json=new JSONObject(result);
                    ResultParser rp=new ResultParser();
                    response = rp.parse(json);
                    // The code is read with Integer.parseInt, so "100000" matches but a
                    // non-numeric code throws NumberFormatException, which the JSONException
                    // handler below does not catch.
                    if(Integer.parseInt(response.getCode())==100000) {
                        JSONObject object=response.getResult() ;
                        BankcardParser bp=new BankcardParser();
                        Bankcard bankcard=bp.parse(object);
                        // Type 1 tells the listener this card came from createBankcard.
                        listener.onSuccess(bankcard,1);
                    }else {
                        if(Integer.parseInt(response.getCode())==500002){
                            listener.onRelogin(response.getMessage());
                        }else {
                            // A null exception marks a failure reported by the server rather than
                            // a local error.
                            listener.onFailure(response.getMessage(),null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not valid JSON; the message is fixed and the
                    // exception is passed along.
                    listener.onFailure("数据异常",e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                // Network errors share one fixed message; the non-null exception lets the caller
                // tell them apart from server rejections.
                listener.onFailure("网络繁忙请稍后再试",e);
            }
        });
    }

    @Override
    public void getBankList(String url, JSONObject json, final BankcardListener listener) {
        // Sent as a GET, with the JSON handed to OkHttpNetTask.get instead of being posted.
        OkHttpNetTask.get(url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Result response= null;
                try {
                    JSONObject json=new JSONObject(result);
                    ResultParser rp=new ResultParser();
                    response = rp.parse(json);
                    if(Integer.parseInt(response.getCode())==100000) {
                        JSONObject object=response.getResult() ;
                        BankParser rp1=new BankParser();
                        // The list sits under "bankCardList" and is parsed into Bank items for
                        // onBankListSucess; if that key is absent, getJSONArray throws
                        // JSONException and the caller gets the fixed data-error failure instead.
                        ArrayList<Bank> arrayList=rp1.parseArray(object.getJSONArray("bankCardList"));
                        listener.onBankListSucess(arrayList);
                    }else {
                        if(Integer.parseInt(response.getCode())==500002) {
                            listener.onRelogin(response.getMessage());
                        }else {
                            listener.onFailure(response.getMessage(),null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",e);
                } 
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络繁忙请稍后再试",e);
            }
        });
    }

    @Override
    public void getBindbankcard(String url, JSONObject json, final BankcardListener listener) {
        // Same flow as createBankcard, but success is tagged 2 so the listener can tell the
        // bound-card query apart.
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Result response= null;
                try {
                    JSONObject json=new JSONObject(result);
                    ResultParser rp=new ResultParser();
                    response = rp.parse(json);
                    if(Integer.parseInt(response.getCode())==100000) {
                        JSONObject object=response.getResult() ;
                        BankcardParser rp2=new BankcardParser();
                        Bankcard bankcard=rp2.parse(object);
                        listener.onSuccess(bankcard,2);
                    }else {
                        if(Integer.parseInt(response.getCode())==500002){
                            listener.onRelogin(response.getMessage());
                        }else {
                            listener.onFailure(response.getMessage(),null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",e);
                } 
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络繁忙请稍后再试",e);
            }
        });
    }

    @Override
    public void updateBankcard(String url, JSONObject json, final BankcardListener listener) {

        // Same flow as createBankcard; a successful update is reported with type 4.
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Result response= null;
                try {
                    JSONObject json=new JSONObject(result);
                    ResultParser rp=new ResultParser();
                    response = rp.parse(json);
                    if(Integer.parseInt(response.getCode())==100000) {
                        JSONObject object=response.getResult();
                        BankcardParser rp2=new BankcardParser();
                        Bankcard bankcard=rp2.parse(object);
                        listener.onSuccess(bankcard,4);
                    }else {
                        if (Integer.parseInt(response.getCode()) == 500002) {
                            listener.onRelogin(response.getMessage());
                        } else {
                            listener.onFailure(response.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",e);
                } 
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络繁忙请稍后再试",e);
            }
        });
    }

    @Override
    public void getSnapshotBankcardList(String url, JSONObject json, final BankcardListener listener) {
        // Sent as a GET like getBankList, but the array is parsed as Bankcard items rather than
        // Bank items.
        OkHttpNetTask.get(url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Result response= null;
                try {
                    JSONObject json=new JSONObject(result);
                    ResultParser rp=new ResultParser();
                    response = rp.parse(json);
                    if(Integer.parseInt(response.getCode())==100000) {
                        JSONObject object=response.getResult() ;
                        BankcardParser rp2=new BankcardParser();
                        // Reads the "snapshotAllList" array from the result and delivers it
                        // through onBankcardListSuccess; a missing key ends in the data-error
                        // failure.
                        ArrayList<Bankcard> arrayList=rp2.parseArray(object.getJSONArray("snapshotAllList"));
                        listener.onBankcardListSuccess(arrayList);
                    }else {
                        if (Integer.parseInt(response.getCode()) == 500002) {
                            listener.onRelogin(response.getMessage());
                        } else {
                            listener.onFailure(response.getMessage(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",e);
                } 
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络繁忙请稍后再试",e);
            }
        });
    }

    /**
     * Callbacks for all five requests; a single reply produces one call, chosen by the reply's
     * code.
     */
    public interface BankcardListener {
        /**
         * type is 1 after createBankcard, 2 after getBindbankcard and 4 after updateBankcard; no
         * request here passes 3.
         */
        void onSuccess(Bankcard bankcard, int type);
        /**
         * Filled only from getBankList.
         */
        void onBankListSucess(List<Bank> arrayList);
        /**
         * Filled only from getSnapshotBankcardList.
         */
        void onBankcardListSuccess(List<Bankcard> arrayList);
        /**
         * e is null when the server rejected the request and non-null for JSON or network errors.
         */
        void onFailure(String msg,Exception e);
        /**
         * Receives the server's message for code 500002.
         */
        void onRelogin(String response);
    }

}
