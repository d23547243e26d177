/*
 * Contract for three user requests, each posting a JSON body to a URL and reporting the outcome
 * through a UserListener.
 */
package com.bralario.aihealth.model.user;

import org.json.JSONObject;

public interface UserModel {
	
	public void queryUser(String url, JSONObject jsonobj, UserModelImpl.UserListener listener);
	
	public void login(String mLoginType, String url, JSONObject jsonobj, UserModelImpl.UserListener listener);

	public void register(String url, JSONObject jsonobj, UserModelImpl.UserListener listener);

}
