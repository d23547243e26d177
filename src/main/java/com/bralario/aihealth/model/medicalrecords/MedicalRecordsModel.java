/*
 * Declares the medical record request, answered through MedicalRecordListener callbacks.
 */
package com.bralario.aihealth.model.medicalrecords;

import org.json.JSONObject;

public interface MedicalRecordsModel {
    void getMedicalRecord(String url, JSONObject json, MedicalRecordsModelImpl.MedicalRecordListener listener);
}
