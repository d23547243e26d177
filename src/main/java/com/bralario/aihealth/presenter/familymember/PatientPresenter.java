/*
 * Contract for requesting the patient list with JSON request parameters.
 */
package com.bralario.aihealth.presenter.familymember;

import org.json.JSONObject;

public interface PatientPresenter {
    public void getPatientList(JSONObject jsonObject);
}
