/*
 * Declares one call that fetches a prescription's detail using JSON parameters.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import org.json.JSONObject;

/**
 * 处方详情接口
 */

public interface PrescriptionDetailPresenter {
    void GetPrescriptionDetailPresenter(JSONObject params);
}
