/*
 * Queries the list of reports. GetReportQueryPresener appends his/report/list to the EHR base URL
 * and sends it with the parameters to the model, which reports back through onSuccess or onFailure
 * on this presenter. Both callbacks forward the raw response string to the view unchanged.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.medicalrecords.ReportQueryModel;
import com.bralario.aihealth.model.medicalrecords.ReportQueryModelImpl;
import com.bralario.aihealth.viewInterface.medicalrecords.ReportQueryView;

import org.json.JSONObject;

/**
 * 报告信息查询接口实现类
 */

public class ReportQueryPresenterImpl implements ReportQueryPresenter, ReportQueryModelImpl.ReportQueryListener {
    private Context context;
    private ReportQueryView reportQueryView;
    private ReportQueryModel reportQueryModel;

    public ReportQueryPresenterImpl(Context context, ReportQueryView reportQueryView) {
        this.context = context;
        this.reportQueryView = reportQueryView;
        // The model is built here from the same context the presenter keeps.
        reportQueryModel = new ReportQueryModelImpl(context);
    }

    @Override
    public void GetReportQueryPresener(JSONObject params) {
        String ReportQueryUrl = UrlConfig.AIServiceUrl_ehr +"his/report/list";
        reportQueryModel.getReportQuery(ReportQueryUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        reportQueryView.onSuccessReportQuery(response);
    }

    @Override
    public void onFailure(String response) {
        reportQueryView.onFailureReportQuery(response);
    }
}
