/*
 * Posts a history-schedule query and turns a successful reply into a list of HisSchedule objects.
 * ResultParser extracts the code and the array. On code 100000, Gson maps each array element to a
 * HisSchedule. Any other code, a JSON error or a network error goes to onFailure with a message.
 * There is no separate re-login branch, so code 500002 is reported as an ordinary failure with the
 * server message.
 */
package com.bralario.aihealth.model.schedule;

import com.bralario.aihealth.javabean.HisSchedule;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HisSheduleModelImpl implements HisScheduleModel {
    @Override
    public void getHisSheduleList(String url, final JSONObject jsonObject, final HisScheduleListener listener) {
        /**
         * 查询历史挂号接口
         */
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    Result r=new ResultParser().parse(json);
                    if(Integer.parseInt(r.getCode())==100000){
                        JSONArray array=r.getArray();
                        List<HisSchedule> list=new ArrayList<>();
                        // Each element is cast to JSONObject. An empty array gives an empty list,
                        // which still goes to onSuccess.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json2= (JSONObject) array.get(i);
                            // Each element is turned back into text and read by Gson, which
                            // matches JSON keys to HisSchedule fields by name.
                            HisSchedule h=new Gson().fromJson(json2.toString(),HisSchedule.class);
                            list.add(h);
                        }
                        // The list is delivered only after every element has converted. A
                        // JSONException from any element drops the whole list and goes to
                        // onFailure instead.
                        listener.onSuccess(list);
                    }else{
                        // Any code other than 100000, including 500002, arrives here with the
                        // server's message.
                        listener.onFailure(r.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据加载失败");
                }

            }

            @Override
            public void onSuccess(byte[] result) {

            }

            @Override
            public void onSuccess(InputStream in) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络忙，请稍后重试");
            }
        });

    }

    public interface HisScheduleListener {
        void onSuccess(List<HisSchedule> list);

        void onFailure(String msg);
    }
}
