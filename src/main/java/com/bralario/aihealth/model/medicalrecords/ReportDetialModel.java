/*
 * Declares the report detail request, answered via ReportDetialListener callbacks.
 */
package com.bralario.aihealth.model.medicalrecords;

import org.json.JSONObject;

public interface ReportDetialModel {
	void getReportDetial(String url, JSONObject json, ReportDetialModelImpl.ReportDetialListener listener);
}
