/*
 * Declares the call that asks for diagnostic record data with JSON parameters.
 */
package com.bralario.aihealth.presenter.diagnosticrecord;

import org.json.JSONObject;

public interface DiagnosticRecordPresenter {
    void GetDiagnosticRecordData(JSONObject jsonObject);
}
