/*
 * Declares one save request reported through a SaveDoctorShanchangListener.
 */
package com.bralario.aihealth.model.doctorfirst;

import org.json.JSONObject;

public interface SaveDoctorShanChang {
    public void SaveDoctor(String url, JSONObject paramsObject, SaveDoctorShanChangImpl.SaveDoctorShanchangListener listener);
}
