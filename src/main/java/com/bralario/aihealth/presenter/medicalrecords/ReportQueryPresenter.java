/*
 * Declares one call that queries the report list using JSON parameters.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import org.json.JSONObject;

/**
 * 报告信息查询接口
 */

public interface ReportQueryPresenter {
    void GetReportQueryPresener(JSONObject params);
}
