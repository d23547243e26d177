/*
 * Declares one call that posts JSON parameters and reports the reply through a listener.
 */
package com.bralario.aihealth.model.doctorfirst;

import org.json.JSONObject;

public interface DoctorFirstModel {
    public void getDoctorFirstData(String url, JSONObject paramsObject, final DoctorFirstModelImpl.DoctorFirstListener doctorFirstListener);
}
