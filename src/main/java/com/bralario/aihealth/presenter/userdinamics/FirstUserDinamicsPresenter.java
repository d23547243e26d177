/*
 * Contract for requesting the track index data with a JSON payload.
 */
package com.bralario.aihealth.presenter.userdinamics;

import org.json.JSONObject;

public interface FirstUserDinamicsPresenter {

	void GetFirstUserDinamicsData(JSONObject object);
}
