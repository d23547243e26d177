/*
 * Loads the doctor index page data for a DoctorFirstView. GetDoctorFirstData sends the caller's
 * JSON to the doctor/indexpage endpoint under UrlConfig.doctorEhrUrl, through a
 * DoctorFirstModelImpl built with the constructor's Context. The model calls back into this
 * presenter, which hands the raw result string or failure message to the view.
 */
package com.bralario.aihealth.presenter.doctorfirst;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.doctorfirst.DoctorFirstModel;
import com.bralario.aihealth.model.doctorfirst.DoctorFirstModelImpl;
import com.bralario.aihealth.viewInterface.doctorfirst.DoctorFirstView;

import org.json.JSONObject;

public class DoctorFirstPresenterImpl implements DoctorFirstPresenter, DoctorFirstModelImpl.DoctorFirstListener {

    private DoctorFirstView doctorFirstView;
    private DoctorFirstModel doctorFirstModel;
    private Context context;
    public DoctorFirstPresenterImpl(DoctorFirstView doctorFirstView , Context context) {
        this.doctorFirstView = doctorFirstView;
        this.context = context;
        doctorFirstModel = new DoctorFirstModelImpl(context);
    }

    @Override
    public void GetDoctorFirstData(JSONObject jsonObject) {
        String url = UrlConfig.doctorEhrUrl + "doctor/indexpage";
        // Passing this makes the presenter the model's listener, so results arrive through
        // onSuccess or onFailure.
        doctorFirstModel.getDoctorFirstData(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
        doctorFirstView.onGetDoctorFirstDataSuccess(result);
    }

    @Override
    public void onFailure(String msg) {
        doctorFirstView.onGetDoctorFirstDataFailure(msg);
    }
}
