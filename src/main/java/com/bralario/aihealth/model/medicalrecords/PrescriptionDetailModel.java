/*
 * Declares the prescription detail request, answered through PrescriptionDetailListener callbacks.
 */
package com.bralario.aihealth.model.medicalrecords;

import org.json.JSONObject;

public interface PrescriptionDetailModel {
	void getPrescriptionDetail(String url, JSONObject json, PrescriptionDetailModelImpl.PrescriptionDetailListener listener);
}
