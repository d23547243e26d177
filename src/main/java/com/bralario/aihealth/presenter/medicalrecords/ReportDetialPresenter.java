/*
 * Declares one call that fetches report detail using JSON parameters.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import org.json.JSONObject;

/**
 * 报告信息详情接口
 */

public interface ReportDetialPresenter {
    void GetReportDetialPresenter(JSONObject params);
}
