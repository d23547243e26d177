/*
 * Contract for fetching a list of video records by posting JSON.
 */
package com.bralario.aihealth.model.visit;

import org.json.JSONObject;

public interface VideoAppointmentModel {
	
	public void queryVideoRecordList(String url, JSONObject json, VideoAppointmentModelImpl.VideoAppointListener listener);

}
