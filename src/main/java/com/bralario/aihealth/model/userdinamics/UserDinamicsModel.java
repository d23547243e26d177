/*
 * Contract for posting a JSON request and getting the raw response text back.
 */
package com.bralario.aihealth.model.userdinamics;

import org.json.JSONObject;

public interface UserDinamicsModel {

	public void GetUserDinamicsData(String url, JSONObject jsonObj, UserDinamicsModelImpl.UserDinamicsListener listener);
	
}
