/*
 * Requests the patient list with an OkHttpNetTask post and maps each element of the result array
 * to a Patient with Gson. There is no relogin callback: every code except 100000 reports the
 * server message through onFaiure. Any exception raised before delivery, including a non-numeric
 * code or a non-object element, ends in a fixed message.
 */
package com.bralario.aihealth.model.familymember;

import com.bralario.aihealth.javabean.Patient;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientModelImpl implements PatientModel {
    @Override
    public void getPatientList(String url, JSONObject params, final PatientListListener listListener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The flag becomes true only just before onSuccess, so an exception after that
                // point came from the listener's own handling rather than from parsing.
                boolean delivered = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONArray jsonArray = result.getArray();
                        List<Patient> list = new ArrayList<>();
                        // The length is re-read on each pass. An empty array yields an empty list,
                        // which is still delivered through onSuccess.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object = (JSONObject)jsonArray.get(i);
                            Gson gson = new Gson();
                            Patient patient = gson.fromJson(object.toString(),Patient.class);
                            list.add(patient);
                        }
                        delivered = true;
                        listListener.onSuccess(list);
                    }
                    else{
                        listListener.onFaiure(result.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // An error thrown by the success handler itself is not reported a second time.
                    if (!delivered) {
                        listListener.onFaiure("网络忙，请稍后再试");
                    }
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
                // Transport errors use the same fixed message as parse errors and drop the
                // exception, because onFaiure takes only a string.
                listListener.onFaiure("网络忙，请稍后再试");
            }
        });
    }

    public interface PatientListListener{
        void onSuccess(List<Patient> list);
        void onFaiure(String message);
    }
}
