/*
 * Declares the request that loads doctor index page data from JSON parameters.
 */
package com.bralario.aihealth.presenter.doctorfirst;

import org.json.JSONObject;

public interface DoctorFirstPresenter {
    void GetDoctorFirstData(JSONObject jsonObject);
}
