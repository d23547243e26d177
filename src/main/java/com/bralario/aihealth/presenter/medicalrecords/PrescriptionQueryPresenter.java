/*
 * Declares one call that queries prescriptions using JSON parameters.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import org.json.JSONObject;

/**
 * 处方查询接口
 */

public interface PrescriptionQueryPresenter {
    void GetPrescriptionQuery(JSONObject params);
}
