/*
 * Loads family-doctor data for a FamilyDoctorView through a FamilydoctorModelImpl. It uses
 * familyDoctor/list for the list request and familyDoctor/my for the detail request, both under
 * UrlConfig.AIServiceUrl_ehr. The presenter registers itself as the model's listener. The
 * onsuccess overload taking a list feeds executeDoctorList, the one taking MyDoctorData feeds
 * executeDoctor, and failures pass only their message to the view.
 */
package com.bralario.aihealth.presenter.doctor;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;
import com.bralario.aihealth.model.doctor.FamilydoctorModel;
import com.bralario.aihealth.model.doctor.FamilydoctorModelImpl;
import com.bralario.aihealth.viewInterface.doctor.FamilyDoctorView;

import java.util.List;

import org.json.JSONObject;

public class FamilyDoctorPresenterImpl  implements FamilyDoctorPresenter, FamilydoctorModelImpl.FamilydoctorListener {

    private FamilyDoctorView familyDoctorView;

    private FamilydoctorModel model;

    public FamilyDoctorPresenterImpl(FamilyDoctorView familyDoctorView) {
        this.familyDoctorView = familyDoctorView;
        model = new FamilydoctorModelImpl();
    }

    /**
     * FamilydoctorModelImpl.FamilydoctorListener成功回调方法
     */
    @Override
    public void onsuccess(List<FamilyDoctor> doctorList) {
        familyDoctorView.executeDoctorList(doctorList);
    }

    @Override
    public void onsuccess(MyDoctorData myDoctorData) {
        familyDoctorView.executeDoctor(myDoctorData);
    }

    /**
     * FamilydoctorModelImpl.FamilydoctorListener失败回调方法
     */
    @Override
    public void onFailure(String msg, Exception e) {
        familyDoctorView.onFailure(msg);
    }

    @Override
    public void onRelogin(String msg) {

    }

    /**
     * 获取医生列表
     */
    @Override
    public void getDoctorList(JSONObject params) {
        model.getDoctorList(UrlConfig.AIServiceUrl_ehr + "familyDoctor/list", params, this);
    }

    @Override
    public void getDoctorDetail(JSONObject params) {
        // Detail data comes from the familyDoctor/my endpoint rather than a detail path, and it is
        // requested with the caller's params.
        model.getDoctorDetail(UrlConfig.AIServiceUrl_ehr + "familyDoctor/my", params, this);
    }
}
