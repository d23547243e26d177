/*
 * Fetches one prescription's detail. GetPrescriptionDetailPresenter targets his/report/get on the
 * EHR base URL and hands that URL and the caller's parameters to the model, with itself as the
 * listener. It then relays whichever of onSuccess or onFailure the model calls to the view as the
 * raw response string.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.medicalrecords.PrescriptionDetailModel;
import com.bralario.aihealth.model.medicalrecords.PrescriptionDetailModelImpl;
import com.bralario.aihealth.viewInterface.medicalrecords.PrescriptionDetailView;

import org.json.JSONObject;

/**
 * 处方详情接口实现类
 */

public class PrescriptionDetailPresenterImpl implements PrescriptionDetailPresenter, PrescriptionDetailModelImpl.PrescriptionDetailListener {
    private Context context;
    private PrescriptionDetailView prescriptionDetailView;
    private PrescriptionDetailModel prescriptionDetailModel;

    public PrescriptionDetailPresenterImpl(Context context, PrescriptionDetailView prescriptionDetailView) {
        this.context = context;
        this.prescriptionDetailView = prescriptionDetailView;
        prescriptionDetailModel = new PrescriptionDetailModelImpl(context);
    }

    @Override
    public void GetPrescriptionDetailPresenter(JSONObject params) {
        // The path carries no identifier, so the params passed by the caller alone decide which
        // record is requested.
        String PrescriptionDetailUrl = UrlConfig.AIServiceUrl_ehr + "his/report/get";
        prescriptionDetailModel.getPrescriptionDetail(PrescriptionDetailUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        // The response is forwarded unchanged, so any parsing of the detail is left to the view.
        prescriptionDetailView.onSuccessGetPrescriptionDetail(response);
    }

    @Override
    public void onFailure(String response) {
        prescriptionDetailView.onFailureGetPrescriptionDetail(response);
    }
}
