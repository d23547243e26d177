/*
 * Declares list and detail calls for doctors, both reporting through one shared listener type.
 */
package com.bralario.aihealth.model.doctor;

import org.json.JSONObject;

public interface DoctorModel {
    void getDoctorList(String url, JSONObject json, DoctorModelImpl.DoctorListener listerner);
    void getDoctorDetail(String url, JSONObject json, DoctorModelImpl.DoctorListener listerner);
}
