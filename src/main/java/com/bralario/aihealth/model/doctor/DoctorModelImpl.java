/*
 * Posts JSON for a doctor list or a single doctor, parses the reply with ResultParser and
 * DoctorParser, and sorts it by code. Code 100000 delivers parsed Doctor objects, 500002 hands the
 * server message to the listener's onRelogin, and other codes reach onFailure with a null
 * exception. Both methods share this flow and differ only in how the success result is parsed and
 * which onsuccess overload is called. Relogin is left to the listener rather than started here.
 */
package com.bralario.aihealth.model.doctor;

import com.bralario.aihealth.javabean.Doctor;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.DoctorParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：查询医生model
 */

public class DoctorModelImpl implements DoctorModel {
    @Override
    public void getDoctorList(String url, JSONObject json, final DoctorListener listerner) {
        OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(InputStream response) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    // The code string is parsed to int; for example "100000" becomes 100000 and
                    // takes this branch.
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject object = result.getResult();
                        // The list sits under the "ehrDoctorList" key of the result object;
                        // getJSONArray throws JSONException if the key is absent, which lands in
                        // the catch below.
                        ArrayList<Doctor> doctors = new DoctorParser().parseArray(object.getJSONArray("ehrDoctorList"));
                        listerner.onsuccess(doctors);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listerner.onRelogin(result.getMessage());
                    } else {
                        // A null exception marks a server-reported failure, as opposed to the
                        // parse failure below that passes its exception.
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

            @Override
            public void onFailure(Exception e) {
                // The network exception is not passed on; listeners see only the fixed message
                // with null.
                listerner.onFailure("网络忙请稍后再试", null);
            }
        });
    }

    @Override
    public void getDoctorDetail(String url, JSONObject json, final DoctorListener listerner) {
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
                        JSONObject object = result.getResult();
                        // As in the list call, a JSONException here is logged and reported to
                        // the listener.
                        Doctor doctor = new DoctorParser().parse(object);
                        // Calls the single-Doctor overload, so listeners must implement both
                        // onsuccess methods even when they use only one call.
                        listerner.onsuccess(doctor);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listerner.onRelogin(result.getMessage());
                    } else {
                        listerner.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    // A parse error in the detail call is reported to the listener with its exception.
                    e.printStackTrace();
                    listerner.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(byte[] response) {
            }

            @Override
            public void onFailure(Exception e) {
                listerner.onFailure("网络忙请稍后再试", null);
            }
        });
    }

    /**
     * Implementers receive onsuccess from exactly one overload per call: the list form from
     * getDoctorList and the single form from getDoctorDetail.
     */
    public interface DoctorListener {
        void onsuccess(List<Doctor> doctors);

        void onsuccess(Doctor doctor);

        void onFailure(String msg, Exception e);

        void onRelogin(String msg);
    }
}
