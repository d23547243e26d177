/*
 * Fetches diagnostic record data for a DiagnosticRecordView. GetDiagnosticRecordData sends the
 * caller's JSON to the model at the visit/diagnostic/input endpoint under UrlConfig.doctorEhrUrl.
 * The model then calls back into this presenter, which hands the raw result string or failure
 * message straight to the view.
 */
package com.bralario.aihealth.presenter.diagnosticrecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.diagnosticrecord.DiagnosticRecordModel;
import com.bralario.aihealth.model.diagnosticrecord.DiagnosticRecordModelImpl;
import com.bralario.aihealth.viewInterface.diagnosticrecord.DiagnosticRecordView;

import org.json.JSONObject;

public class DiagnosticRecordPresenterImpl implements DiagnosticRecordPresenter, DiagnosticRecordModelImpl.DiagnosticRecordListener {

    private DiagnosticRecordView diagnosticRecordView;
    private DiagnosticRecordModel diagnosticRecordModel;
    private Context context;
    public DiagnosticRecordPresenterImpl(DiagnosticRecordView diagnosticRecordView, Context context) {
        this.diagnosticRecordView = diagnosticRecordView;
        this.context = context;
        // The model is built with the Context passed to this constructor; the presenter itself
        // only stores it.
        diagnosticRecordModel = new DiagnosticRecordModelImpl(context);
    }

    @Override
    public void GetDiagnosticRecordData(JSONObject jsonObject) {
        String url = UrlConfig.doctorEhrUrl+ "visit/diagnostic/input";
        // This presenter is the listener, so the response comes back through onSuccess or
        // onFailure.
        diagnosticRecordModel.getDiagnosticRecord(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String diagnosticrecord) {
        diagnosticRecordView.onSuccessGetDiagnosticRecord(diagnosticrecord);
    }

    @Override
    public void onFailure(String msg) {
        diagnosticRecordView.onFailureGetDiagnosticRecord(msg);
    }
}
