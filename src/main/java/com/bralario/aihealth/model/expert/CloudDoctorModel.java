/*
 * Declares the asynchronous cloud-doctor queries, each reporting through a listener nested in
 * CloudDoctorModelImpl.
 */
package com.bralario.aihealth.model.expert;

import org.json.JSONObject;

public interface CloudDoctorModel {
    void queryCloudDoctorList(String url, JSONObject params, CloudDoctorModelImpl.QueryListListener listener);
    void queryCloudDoctorDetails(String url, JSONObject params, CloudDoctorModelImpl.QueryDetailsListener listener);
}
