/*
 * Declares one call that lists medical records using JSON parameters.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import org.json.JSONObject;

/**
 * 病历接口
 */

public interface MedicalRecordsPresenter  {
    void GetMedicalRecords (JSONObject params);
}
