/*
 * Declares the report query request, answered via ReportQueryListener callbacks.
 */
package com.bralario.aihealth.model.medicalrecords;

import org.json.JSONObject;

public interface ReportQueryModel {
	void getReportQuery(String url, JSONObject json, ReportQueryModelImpl.ReportQueryListener listener);
}
