/*
 * Contract for querying a list of cloud doctors and the details of one.
 */
package com.bralario.aihealth.presenter.expert;

import org.json.JSONObject;

public interface CloudDoctorPresenter {

    void queryCloudDoctorList(JSONObject jsonObject);

    void queryCloudDoctorDetails(JSONObject jsonObject);
}
