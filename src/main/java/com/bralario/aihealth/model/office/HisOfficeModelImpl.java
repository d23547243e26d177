/*
 * Fetches an office list with a GET request and forwards the envelope's result object as a JSON
 * string rather than as parsed beans. Code 100000 leads to onSuccess. Every other code, including
 * 500002, goes to onFailure with the server message.
 */
package com.bralario.aihealth.model.office;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HisOfficeModelImpl implements HisOfficeModel {
    @Override
    public void getHisOfficeList(String url, JSONObject params, final HisOfficeListListener hisListListener) {
        OkHttpNetTask.get(url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        // The result object is re-serialized with toString, so the listener has to
                        // parse the text again.
                        hisListListener.onSuccess(result.getResult().toString());
                    } else {
                        hisListListener.onFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    // JSON errors and transport failures are reported through onFailure.
                    e.printStackTrace();
                    hisListListener.onFailure("数据返回异常");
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
                // Transport failures send a fixed network message and drop the exception.
                hisListListener.onFailure("网络异常");
            }
        });
    }
    /**
     * Both callbacks carry only strings, so no exception object reaches the caller.
     */
    public interface HisOfficeListListener {
        void onSuccess(String msg);
        void onFailure(String msg);
    }
}
