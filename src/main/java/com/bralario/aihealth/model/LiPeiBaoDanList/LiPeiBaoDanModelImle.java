/*
 * Posts a JSON body through OkHttpNetTask and turns the string reply into a list of LipeiBaoDan
 * for the caller's listener. Gson maps the reply onto LiPeiBaoDanData. Only the code "100000"
 * yields the group contract list. Every other reply, parse error or transport error ends in the
 * listener's onFailure. The stream and byte-array callbacks are empty, so those replies produce no
 * listener call.
 */
package com.bralario.aihealth.model.LiPeiBaoDanList;

import android.util.Log;

import com.bralario.aihealth.javabean.LiPeiBaoDanData;
import com.bralario.aihealth.javabean.LipeiBaoDan;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class LiPeiBaoDanModelImle implements LiPeiBaoDanModel {

    @Override
    public void getBaodanList(String url, JSONObject jsonObject, final LipeiBaoDanListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String arg0) {
                Log.d("保单列表数据", arg0);
                LiPeiBaoDanData liPeiBaoDanData;
                try {
                    liPeiBaoDanData = new Gson().fromJson(arg0, LiPeiBaoDanData.class);
                } catch (JsonParseException e) {
                    // On a Gson parse error, onFailure gets the raw reply text rather than a
                    // prepared message.
                    listener.onFailure(arg0);
                    return;
                }
                // A reply that is not JSON or has no code field is passed on through
                // onFailure.
                if (liPeiBaoDanData != null && "100000".equals(liPeiBaoDanData.getCode())) {
                    List<LipeiBaoDan> gci = liPeiBaoDanData.getData().getGroupContractList();
                    listener.onSuccess(gci);
                } else {
                    // Here too the whole reply string becomes the failure message, so listeners
                    // may get server JSON in place of readable text.
                    listener.onFailure(arg0);
                }
            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception arg0) {
                // The exception is dropped and only a fixed message reaches the listener.
                listener.onFailure("网络请求失败");
            }
        });
    }

    /**
     * Callbacks for getBaodanList. Each string reply or transport failure leads to one call of
     * these two methods.
     */
    public interface LipeiBaoDanListListener {
        void onSuccess(List<LipeiBaoDan> lipeiBaoDanDatas);

        void onFailure(String erromessage);
    }
}
