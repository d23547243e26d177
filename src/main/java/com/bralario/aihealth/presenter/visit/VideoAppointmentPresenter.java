/*
 * Contract for querying the video record list with a JSON payload.
 */
package com.bralario.aihealth.presenter.visit;

import org.json.JSONObject;

public interface VideoAppointmentPresenter {
	// 视频记录列表
	void queryVideoAppointList(JSONObject object);
}
