/*
 * Fetches the detail of one report. GetReportDetialPresenter builds the his/report/get URL on the
 * EHR base and passes it with the parameters to the model, naming itself as the listener. Success
 * and failure callbacks from the model forward the response string to the view unchanged.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.medicalrecords.ReportDetialModel;
import com.bralario.aihealth.model.medicalrecords.ReportDetialModelImpl;
import com.bralario.aihealth.viewInterface.medicalrecords.ReportDetialView;

import org.json.JSONObject;

/**
 * 报告信息详情接口实现类
 */

public class ReportDetialPresenterImpl implements ReportDetialPresenter, ReportDetialModelImpl.ReportDetialListener {
    private Context context;
    private ReportDetialView reportDetialView;
    private ReportDetialModel reportDetialModel;

    public ReportDetialPresenterImpl(Context context, ReportDetialView reportDetialView) {
        this.context = context;
        this.reportDetialView = reportDetialView;
        // A fresh model is created for each presenter from the given context.
        reportDetialModel = new ReportDetialModelImpl(context);
    }

    @Override
    public void GetReportDetialPresenter(JSONObject params) {
        // Which report is returned depends only on the params the caller supplies.
        String ReportDetialUrl = UrlConfig.AIServiceUrl_ehr+"his/report/get";
        reportDetialModel.getReportDetial(ReportDetialUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        reportDetialView.onSuccessReportDetial(response);
    }

    @Override
    public void onFailure(String response) {
        reportDetialView.onFailureReportDetial(response);
    }
}
