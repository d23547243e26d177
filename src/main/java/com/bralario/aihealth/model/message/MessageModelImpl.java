/*
 * Fetches notification messages with a GET request and parses the response envelope with
 * ResultParser. The envelope's code decides which listener callback runs. Code 100000 produces the
 * parsed message list. Code 500002 goes to onRelogin. Any other code goes to onFailure with the
 * server message and no exception.
 */
package com.bralario.aihealth.model.message;

import com.bralario.aihealth.javabean.NotifyMessage;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.NotifyMessageParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModelImpl implements MessageModel {
    @Override
    public void getNoifyMessageList(String url, JSONObject params, final MessageListListener messageListListener) {
        OkHttpNetTask.get(url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject message = new JSONObject(response);
                    Result result = new ResultParser().parse(message);
                    // The code string is compared as an int, so "100000" matches here. The code is
                    // parsed again for the 500002 check below.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject jsonObject = result.getResult();
                        // The list is read from the appNoticeLogList array inside the result
                        // object. If the array is missing, getJSONArray throws JSONException,
                        // which is reported as a data failure.
                        List<NotifyMessage> notifyMessageList = new NotifyMessageParser().parseArray(jsonObject.getJSONArray("appNoticeLogList"));
                        messageListListener.onSuccess(notifyMessageList);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        messageListListener.onRelogin(result.getMessage());
                    } else {
                        messageListListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing field reaches the listener with a fixed
                    // data-error message and the caught exception.
                    e.printStackTrace();
                    messageListListener.onFailure("数据异常", e);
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
                // Transport errors pass the exception through together with a fixed network-busy
                // message.
                messageListListener.onFailure("网络忙请稍后再试", e);
            }
        });
    }

    /**
     * Callbacks for the three outcomes. onFailure receives null as the exception when the server
     * itself returned an error code.
     */
    public interface MessageListListener {
        void onSuccess(List<NotifyMessage> notifyMessageList);

        void onFailure(String msg, Exception ex);

        void onRelogin(String msg);
    }
}
