/*
 * Lists medical visit records for a view. GetMedicalRecords appends his/visit/list to the EHR base
 * URL and passes it with the parameters to the model, naming itself as the listener. The model
 * then calls onSuccess or onFailure, which forward the response string to the view supplied in the
 * constructor.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.medicalrecords.MedicalRecordsModel;
import com.bralario.aihealth.model.medicalrecords.MedicalRecordsModelImpl;
import com.bralario.aihealth.viewInterface.medicalrecords.MedicalRecordsView;

import org.json.JSONObject;

public class MedicalRecordsPresenterImpl implements MedicalRecordsPresenter, MedicalRecordsModelImpl.MedicalRecordListener{
    private Context context;
    private MedicalRecordsView medicalRecordsView;
    private MedicalRecordsModel medicalRecordsModel;

    public MedicalRecordsPresenterImpl(Context context,MedicalRecordsView medicalRecordsView) {
        this.context = context;
        this.medicalRecordsView = medicalRecordsView;
        // The model is created from the same context the presenter was given.
        medicalRecordsModel = new MedicalRecordsModelImpl(context);
    }

    @Override
    public void GetMedicalRecords(JSONObject params) {
        String MedicalRecordsUrl = UrlConfig.AIServiceUrl_ehr+"his/visit/list";
        medicalRecordsModel.getMedicalRecord(MedicalRecordsUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        // The view receives the unparsed response and must decode it itself.
        medicalRecordsView.onSuccessGetMedicalRecards(response);
    }

    @Override
    public void onFailure(String response) {
        medicalRecordsView.onFailureGetMedicalRecards(response);
    }
}
