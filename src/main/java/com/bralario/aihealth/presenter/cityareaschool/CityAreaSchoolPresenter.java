/*
 * Declares the one request that loads the city data list from a JSON query.
 */
package com.bralario.aihealth.presenter.cityareaschool;

import org.json.JSONObject;

public interface CityAreaSchoolPresenter {
    void getCityAreaSchoolData(JSONObject jsonObject);
}
