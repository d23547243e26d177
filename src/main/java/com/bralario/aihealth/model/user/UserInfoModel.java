/*
 * Contract for posting JSON to a URL and getting user info back through a listener.
 */
package com.bralario.aihealth.model.user;

import org.json.JSONObject;

public interface UserInfoModel {
	
	public void registerAndcreate(String url, JSONObject jsonobj, UserInfoModelImpl.UserInfoListener listener);

}
