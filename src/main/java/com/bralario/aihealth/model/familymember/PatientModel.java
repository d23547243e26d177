/*
 * Declares a single asynchronous query for the patient list.
 */
package com.bralario.aihealth.model.familymember;

import org.json.JSONObject;

public interface PatientModel {
    void getPatientList(String url, JSONObject params, PatientModelImpl.PatientListListener listener);
}
