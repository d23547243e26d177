/*
 * Declares the prescription query request, whose result arrives through PrescriptionQueryListener
 * callbacks.
 */
package com.bralario.aihealth.model.medicalrecords;

import org.json.JSONObject;

public interface PrescriptionQueryModel {
   void GetPrescriptionQuery(String url, JSONObject json, PrescriptionQueryModelImpl.PrescriptionQueryListener listener);
}
