/*
 * Posts JSON for a family-doctor list or a MyDoctorData record, then maps the JSON reply into
 * beans with Gson after ResultParser checks the code. Code 100000 delivers a List of FamilyDoctor
 * or a MyDoctorData to the matching onsuccess overload. Other codes reach onFailure with the
 * server message and a null exception. Only getDoctorDetail routes 500002 to onRelogin; in
 * getDoctorList that code takes the failure branch. Transport failures and parse failures pass
 * their exception along.
 */
package com.bralario.aihealth.model.doctor;

import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;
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

/**
 * 描述：查询家庭医生model
 */

public class FamilydoctorModelImpl implements FamilydoctorModel {
    @Override
    public void getDoctorList(String url, JSONObject json, final FamilydoctorListener listerner) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream response) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        // The list comes from the result's array rather than its object, unlike
                        // the detail call, which reads getResult().
                        JSONArray array = result.getArray();
                        List<FamilyDoctor> list = new ArrayList<>();
                        // When the array is empty the listener receives an empty list.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element must be a JSON object for this cast; it is turned
                                // back into text so Gson can map its fields onto FamilyDoctor.
                                JSONObject object = (JSONObject) array.get(i);
                                Gson gson = new Gson();
                                list.add(gson.fromJson(object.toString(), FamilyDoctor.class));
                            }
                        }
                        // The server array's order is kept; for example a three-element array
                        // yields a three-item list in the same order.
                        listerner.onsuccess(list);
                    } else {
                        // A null exception tells listeners that this failure came from the server,
                        // not from parsing.
                        listerner.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listerner.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] response) {
            }

            // A transport failure in the list call is reported to the listener.
            @Override
            public void onFailure(Exception e) {
                listerner.onFailure("网络异常", e);
            }
        });
    }

    @Override
    public void getDoctorDetail(String url, JSONObject json, final FamilydoctorListener listerner) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream response) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        Gson gson = new Gson();
                        // The whole result object is mapped by Gson onto MyDoctorData in one step.
                        MyDoctorData myDoctor = gson.fromJson(result.getResult().toString(), MyDoctorData.class);
                        listerner.onsuccess(myDoctor);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listerner.onRelogin(result.getMessage());
                    } else {
                        listerner.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    // A parse error in the detail call is logged and reported to the listener.
                    e.printStackTrace();
                    listerner.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] response) {
            }

            // A transport failure in the detail call is also reported to the listener.
            @Override
            public void onFailure(Exception e) {
                listerner.onFailure("网络异常", e);
            }
        });
    }

    /**
     * Implementers get the list overload from getDoctorList and the MyDoctorData overload from
     * getDoctorDetail. They get onRelogin only from the detail call.
     */
    public interface FamilydoctorListener {
        void onsuccess(List<FamilyDoctor> familyDoctorList);
        void onsuccess(MyDoctorData myDoctor);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }
}
