/*
 * Requests the health-archive overview using JSON request parameters.
 */
package com.bralario.aihealth.presenter.healtharch;

import org.json.JSONObject;

public interface HealthArchPresenter {

    void queryHealthArchInfo(JSONObject params);

}
