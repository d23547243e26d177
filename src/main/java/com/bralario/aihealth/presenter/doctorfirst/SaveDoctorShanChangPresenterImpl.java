/*
 * Submits a change to doctor professional data for a SaveDoctorShanChangView. SaveDoctorShanChang
 * sends the caller's JSON to the doctor/professional/modify endpoint under UrlConfig.doctorEhrUrl,
 * through SaveDoctorShanChangImpl. The model's onSuccess or onFailure callbacks on this presenter
 * then pass their message string straight to the view.
 */
package com.bralario.aihealth.presenter.doctorfirst;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.doctorfirst.SaveDoctorShanChang;
import com.bralario.aihealth.model.doctorfirst.SaveDoctorShanChangImpl;
import com.bralario.aihealth.viewInterface.doctorfirst.SaveDoctorShanChangView;

import org.json.JSONObject;

public class SaveDoctorShanChangPresenterImpl implements SaveDoctorShanChangPresenter, SaveDoctorShanChangImpl.SaveDoctorShanchangListener {

    private Context context;
    private SaveDoctorShanChangView saveDoctorShanChangView;
    private SaveDoctorShanChang saveDoctorShanChang;
    public SaveDoctorShanChangPresenterImpl(Context context, SaveDoctorShanChangView saveDoctorShanChangView) {
        this.context = context;
        this.saveDoctorShanChangView = saveDoctorShanChangView;
        // The model is created once here with the constructor's Context and reused for every save
        // request.
        saveDoctorShanChang = new SaveDoctorShanChangImpl(context);
    }


    @Override
    public void SaveDoctorShanChang(JSONObject jsonObject) {
        String url = UrlConfig.doctorEhrUrl+ "doctor/professional/modify";
        saveDoctorShanChang.SaveDoctor(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String msg) {
        saveDoctorShanChangView.onSuccessSaveDoctorShanChang(msg);
    }

    @Override
    public void onFailure(String msg) {
        saveDoctorShanChangView.onFailureSaveDoctorShanChang(msg);
    }
}
