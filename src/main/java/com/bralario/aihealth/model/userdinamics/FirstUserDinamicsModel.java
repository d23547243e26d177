/*
 * Contract for posting a JSON request and receiving the raw response text through a listener.
 */
package com.bralario.aihealth.model.userdinamics;

import org.json.JSONObject;

public interface FirstUserDinamicsModel {

	public void GetFirstUserDinamicsData(String url,JSONObject jsonObj, FirstUserDinamicsModelImpl.GetFirSTUserDinamicsListener getFirSTUserDinamicsListener);
	
}
