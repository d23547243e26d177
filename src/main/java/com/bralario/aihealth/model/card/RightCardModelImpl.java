/*
 * Posts a JSON body and maps the reply code to a RightCardListener callback. The code is compared
 * as a string, so non-numeric codes such as card-1 are matched. On 100000 the result object is
 * converted to a RightCard with Gson. On 500002 the listener's onRelogin receives the server
 * message. Every other code reaches onFailure with the code and the message. Parse and transport
 * failures both call onFailure with a fixed message and null.
 */
package com.bralario.aihealth.model.card;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.RightCard;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightCardModelImpl implements RightCardModel{
    @Override
    public void createRightCard(String url, JSONObject jsonObject, final RightCardListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {//这里相应为String类型
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // Codes card-2, card-1 and card-4 are checked first, and each passes its code
                    // and the server message to onFailure.
                    if (result.getCode().equals("card-2")) {
                        listener.onFailure(result.getCode(), result.getMessage());
                    } else {
                        if (result.getCode().equals("card-1")) {
                            listener.onFailure(result.getCode(), result.getMessage());
                        } else {
                            if (result.getCode().equals("card-4")) {
                                listener.onFailure(result.getCode(), result.getMessage());
                            } else {
                                if (result.getCode().equals("100000")) {
                                    JSONObject returnobject = result.getResult();
                                    // Gson maps the result's JSON text onto RightCard by field
                                    // name and ignores keys that have no matching field.
                                    RightCard rightCard = new Gson().fromJson(returnobject.toString(), RightCard.class);
                                    listener.onsuccess(rightCard);
                                } else if (result.getCode().equals("500002")) {
                                    // Relogin is left to the listener here, so this model keeps no
                                    // Context.
                                    listener.onRelogin(result.getMessage());
                                } else {
                                    listener.onFailure(result.getCode(), result.getMessage());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure passes a fixed message in the errorCode position and null
                    // for errorInfo, the same arguments a transport failure produces below.
                    listener.onFailure("网络忙请稍后再试!", null);
                }
            }

            @Override
            public void onSuccess(InputStream response) {//这里响应或的流的形式
            }

            @Override
            public void onSuccess(byte[] response) {//这里响应的字节流
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络忙请稍后再试!", null);
            }
        });
    }

    public interface RightCardListener {
        void onsuccess(List<RightCard> data);

        void onsuccess(RightCard data);

        void onFailure(String errorCode, String errorInfo);

        void onRelogin(String errorInfo);
    }
}
