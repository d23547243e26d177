/*
 * Posts JSON bodies through OkHttpNetTask and turns the string replies into Card objects for a
 * CardListener. Every method parses the reply with ResultParser and branches on its numeric code.
 * Code 100000 delivers parsed data. Code 500002 hands the stored context to MyApplication.relogin
 * without calling the listener. Any other code passes the server message to onFailure. The three
 * list methods read the same pageData.list path and differ only in the URL and body the caller
 * supplies, while getCardDetail reads a single postListBo object.
 */
package com.bralario.aihealth.model.card;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.CardParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardModelImpl implements CardModel {
    /**
     * Used only by the 500002 branch, which casts it to Activity, so it must be an Activity
     * whenever the server can answer 500002, or the cast throws ClassCastException.
     */
    private Context context;
    public CardModelImpl(Context context){
        this.context=context;
    }
    @Override
    public void getCardList(String url, JSONObject jsonObject, final CardListener cardListener) {
        // Only the String overload of the callback does any work; the InputStream and byte[]
        // overloads are empty, so the reply is handled only as text.
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // The code string is compared as an integer. For example, code "100000" with
                    // result {"pageData":{"list":[a,b]}} reaches onsuccess(List) with the list
                    // CardParser builds from those two elements.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject returnobject = result.getResult();
                        // A missing "pageData" or "list" key throws JSONException, which is
                        // reported to the listener as a failure.
                        ArrayList<Card> cardArrayList = new CardParser().parseArray(returnobject.getJSONObject("pageData").getJSONArray("list"));
                        cardListener.onsuccess(cardArrayList);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        // No listener method is called on this path, so the caller receives no
                        // callback for this request.
                        MyApplication.relogin((Activity)context);
                    } else {
                        // Any other code forwards the server message with a null exception, unlike
                        // the parse and transport paths, which pass one.
                        cardListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Covers malformed reply text as well as missing keys inside result; the
                    // listener gets a fixed message plus the JSONException.
                    cardListener.onFailure("数据返回异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream response) {//这里响应的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            // Transport failures are passed on to the listener with the exception.
            @Override
            public void onFailure(Exception e) {
                cardListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    @Override
    public void getCardDetail(String url, JSONObject jsonObject, final CardListener cardListener) {
        // Same flow as getCardList, but on success a single Card is parsed from result.postListBo
        // and delivered through the onsuccess(Card) overload.
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject returnobject = result.getResult();
                        // A missing postListBo key throws JSONException, so the request ends in
                        // onFailure instead of onsuccess.
                        Card card = new CardParser().parse(returnobject.getJSONObject("postListBo"));
                        cardListener.onsuccess(card);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        MyApplication.relogin((Activity)context);
                    } else {
                        cardListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cardListener.onFailure("数据返回异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream response) {//这里响应的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            @Override
            public void onFailure(Exception e) {
                cardListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    @Override
    public void getCustomerCardList(String url, JSONObject jsonObject, final CardListener cardListener) {
        // Parsing is identical to getCardList: the result is still read from pageData.list, so
        // only the caller's URL and body decide which cards come back.
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject returnobject = result.getResult();
                        ArrayList<Card> cardArrayList = new CardParser().parseArray(returnobject.getJSONObject("pageData").getJSONArray("list"));
                        cardListener.onsuccess(cardArrayList);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        MyApplication.relogin((Activity)context);
                    } else {
                        cardListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cardListener.onFailure("数据返回异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream response) {//这里响应的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            @Override
            public void onFailure(Exception e) {
                cardListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    @Override
    public void getCustomerAnswerList(String url, JSONObject jsonObject, final CardListener cardListener) {
        // Also reads pageData.list, so answers come back as Card objects built by the same
        // CardParser.parseArray.
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject returnobject = result.getResult();
                        ArrayList<Card> cardArrayList = new CardParser().parseArray(returnobject.getJSONObject("pageData").getJSONArray("list"));
                        cardListener.onsuccess(cardArrayList);
                    }  else if (Integer.parseInt(result.getCode()) == 500002) {
                        MyApplication.relogin((Activity)context);
                    }else {
                        cardListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cardListener.onFailure("数据返回异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream response) {//这里响应的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            @Override
            public void onFailure(Exception e) {
                cardListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    /**
     * Callback contract for all four requests. List requests call onsuccess(List), getCardDetail
     * calls onsuccess(Card), and failures call onFailure with a message and an exception that is
     * null for server-side codes.
     */
    public interface CardListener {
        void onsuccess(List<Card> data);

        void onsuccess(Card data);

        void onFailure(String errorInfo, Exception e);

        void onRelogin(String errorInfo);
    }
}
