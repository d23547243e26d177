/*
 * Declares a family-doctor list request and a detail request, both driven by JSON parameters.
 */
package com.bralario.aihealth.presenter.doctor;

import org.json.JSONObject;

public interface FamilyDoctorPresenter {
    //获取家庭医生列表
    void getDoctorList(JSONObject params);

    //获取家庭医生详情
    void getDoctorDetail(JSONObject params);
}
