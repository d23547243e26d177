/*
 * Queries the prescription list. GetPrescriptionQuery joins the EHR base URL with
 * his/prescription/list and gives it, together with the caller's parameters, to the model,
 * registering this presenter as the listener. The model's reply reaches the view through onSuccess
 * or onFailure as an unchanged string.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.medicalrecords.PrescriptionQueryModel;
import com.bralario.aihealth.model.medicalrecords.PrescriptionQueryModelImpl;
import com.bralario.aihealth.viewInterface.medicalrecords.PrescriptionQueryView;

import org.json.JSONObject;

/**
 * 处方查询接口实现类
 */

public class PrescriptionQueryPresenterImpl implements PrescriptionQueryPresenter, PrescriptionQueryModelImpl.PrescriptionQueryListener {
    private Context context;
    private PrescriptionQueryView prescriptionQueryView;
    private PrescriptionQueryModel prescriptionQueryModel;

    public PrescriptionQueryPresenterImpl(Context context, PrescriptionQueryView prescriptionQueryView) {
        this.context = context;
        this.prescriptionQueryView = prescriptionQueryView;
        // The model is built here, so it exists before any query is sent.
        prescriptionQueryModel = new PrescriptionQueryModelImpl(context);
    }

    @Override
    public void GetPrescriptionQuery(JSONObject params) {
        // Filters or paging for the list, if any, come only from params, because the URL is fixed.
        String PrescriptionQueryUrl = UrlConfig.AIServiceUrl_ehr +"his/prescription/list";
        prescriptionQueryModel.GetPrescriptionQuery(PrescriptionQueryUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        prescriptionQueryView.onSuccessPrescriptionQuery(response);
    }

    @Override
    public void onFailure(String response) {
        prescriptionQueryView.onFailurePrescriptionQuery(response);
    }
}
