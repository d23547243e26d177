/*
 * Fetches message sort data with a GET request and maps the response envelope to listener
 * callbacks. On code 100000, only the first element of the appSortList array is parsed into a
 * MessageSort. An empty array yields a new default MessageSort, so onSuccess still runs when there
 * is no data. Code 500002 goes to onRelogin, and other codes go to onFailure with the server
 * message.
 */
package com.bralario.aihealth.model.message;

import com.bralario.aihealth.javabean.MessageSort;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.MessageSortParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSortModelImpl implements MessageSortModel {
    @Override
    public void getMessageSort(String url, JSONObject params, final MessageSortListener sortListener) {
        OkHttpNetTask.get(url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject message = new JSONObject(response);
                    Result result = new ResultParser().parse(message);
                    // The code is compared as an int. For example, both "100000" and "0100000"
                    // parse to 100000 and take this branch.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject jsonObject = result.getResult();
                        JSONArray jsonArray = jsonObject.getJSONArray("appSortList");
                        if (jsonArray.length()>0){
                            // Elements after index 0 are ignored. Only the first sort entry
                            // reaches the listener.
                            JSONObject object = (JSONObject)jsonArray.get(0);
                            MessageSort messageSort = new MessageSortParser().parse(object);
                            sortListener.onSuccess(messageSort);
                        }else {
                            // An empty array still counts as success, and the listener gets a
                            // default MessageSort rather than null.
                            sortListener.onSuccess(new MessageSort());
                        }
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        sortListener.onRelogin(result.getMessage());
                    } else {
                        // The exception argument is null because this failure comes from the
                        // server's code, not from parsing.
                        sortListener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing appSortList array reaches the listener with a
                    // fixed data-error message and the exception.
                    e.printStackTrace();
                    sortListener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            // Transport failures are reported to the listener as a network error.
            @Override
            public void onFailure(Exception e) {
                sortListener.onFailure("网络异常", e);
            }
        });
    }

    /**
     * Outcome callbacks for the sort request. onRelogin receives the server message when the code
     * is 500002.
     */
    public interface MessageSortListener {
        void onSuccess(MessageSort messageSort);

        void onFailure(String msg, Exception ex);

        void onRelogin(String msg);
    }
}
