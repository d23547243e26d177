/*
 * Loads doctor lists and single-doctor details for a DoctorView. Both requests go through one
 * DoctorModelImpl, with endpoints built from UrlConfig.AIServiceUrl_ehr. The presenter acts as the
 * model's listener: the two onsuccess overloads choose list or single-doctor display by argument
 * type. Failures pass only their message on, and a relogin signal becomes the view's
 * onLoginFailure call.
 */
package com.bralario.aihealth.presenter.doctor;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Doctor;
import com.bralario.aihealth.model.doctor.DoctorModel;
import com.bralario.aihealth.model.doctor.DoctorModelImpl;
import com.bralario.aihealth.viewInterface.doctor.DoctorView;

import java.util.List;

import org.json.JSONObject;

public class DoctorPresenterImpl  implements DoctorPresenter, DoctorModelImpl.DoctorListener{

    private DoctorView doctorView;

    private DoctorModel doctorModel;

    public DoctorPresenterImpl(DoctorView doctorView) {
        this.doctorView = doctorView;
        doctorModel = new DoctorModelImpl();
    }

    /**
     * DoctorModelImpl.DoctorListener成功回调方法
     */
    @Override
    public void onsuccess(List<Doctor> doctorList) {
        doctorView.executeDoctorList(doctorList);
    }

    @Override
    public void onsuccess(Doctor doctor) {
        doctorView.executeDoctor(doctor);
    }

    /**
     * DoctorModelImpl.DoctorListener失败回调方法
     */
    @Override
    public void onFailure(String msg, Exception e) {
        // Only the message reaches the view; the exception argument is not forwarded.
        doctorView.onFailure(msg);
    }

    @Override
    public void onRelogin(String msg) {
        doctorView.onLoginFailure(msg);
    }

    /**
     * 获取医生列表
     */
    @Override
    public void getDoctorList(JSONObject params) {
        doctorModel.getDoctorList(UrlConfig.AIServiceUrl_ehr + "doctor/list", params, this);
    }

    @Override
    public void getDoctorDetail(JSONObject params) {
        doctorModel.getDoctorDetail(UrlConfig.AIServiceUrl_ehr + "doctor/detail", params, this);
    }
}
