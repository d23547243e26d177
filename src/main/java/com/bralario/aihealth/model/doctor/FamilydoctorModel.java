/*
 * Declares list and detail calls for family doctors, both reporting through one shared listener
 * type.
 */
package com.bralario.aihealth.model.doctor;

import org.json.JSONObject;

public interface FamilydoctorModel {
    void getDoctorList(String url, JSONObject json, FamilydoctorModelImpl.FamilydoctorListener listerner);

    void getDoctorDetail(String url, JSONObject json, FamilydoctorModelImpl.FamilydoctorListener listerner);
}
