/*
 * Contract for requesting the track list data with a JSON payload.
 */
package com.bralario.aihealth.presenter.userdinamics;

import org.json.JSONObject;

public interface UserDinamicsPresenter {

	void GetUserDinamicsData(JSONObject object);
}
