package com.bralario.aihealth.model.expert;

import org.json.JSONObject;

/**
 * Asynchronous queries for cloud doctors; results arrive only through the listener callbacks.
 */
public interface CloudDoctorModel {
    void queryCloudDoctorList(String token, JSONObject params, CloudDoctorModelImpl.QueryListListener listener);
    void queryCloudDoctorDetails(String token, JSONObject params, CloudDoctorModelImpl.QueryDetailsListener listener);
}
