/*
 * Contract for login and phone sign-up requests built from JSON payloads.
 */
package com.bralario.aihealth.presenter.user;

import org.json.JSONObject;

/**
 *
 * 
 * @Description : 用户登录注册用P接口
 * 
 */
public interface UserPresenter {
	void login(JSONObject object, String requestFlag);

	void register(JSONObject object);
}
