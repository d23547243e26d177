/*
 * Declares one call that asks for consultation records using JSON parameters.
 */
package com.bralario.aihealth.presenter.lnquiryrecord;

import org.json.JSONObject;

/**
 * 问诊记录接口
 */

public interface LnquiryRecordPresenter {
    void GetLnquiryRecord(JSONObject params) ;
}
