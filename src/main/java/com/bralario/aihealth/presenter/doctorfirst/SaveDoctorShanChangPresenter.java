/*
 * Declares the request that submits doctor professional data as JSON.
 */
package com.bralario.aihealth.presenter.doctorfirst;

import org.json.JSONObject;

public interface SaveDoctorShanChangPresenter {
    void SaveDoctorShanChang(JSONObject jsonObject);
}
