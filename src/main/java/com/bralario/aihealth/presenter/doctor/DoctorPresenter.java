package com.bralario.aihealth.presenter.doctor;

import org.json.JSONObject;

/**
 * Declares two requests, a doctor list and a doctor detail, each taking JSON parameters.
 */
public interface DoctorPresenter {
    //获取医生列表
    void getDoctorList(JSONObject params);

    //获取医生详情
    void getDoctorDetail(JSONObject params);
}
