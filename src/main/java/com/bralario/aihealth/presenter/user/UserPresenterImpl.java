/*
 * Routes login and phone sign-up to the model, both against UrlConfig.AIServiceUrl_V2, and passes
 * itself as the UserListener. Each model callback maps to exactly one view method. A success
 * carries the login type, the parsed User and the request type. A failure passes the login type and
 * message on but drops the exception. A relogin message goes to the view's onLoginFailure.
 */
package com.bralario.aihealth.presenter.user;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.model.user.UserModel;
import com.bralario.aihealth.model.user.UserModelImpl;
import com.bralario.aihealth.viewInterface.user.UserView;

import org.json.JSONObject;

/**
 * 
 * @Description 用户登录注册P实现类
 * 
 */
public class UserPresenterImpl implements UserPresenter, UserModelImpl.UserListener {

	UserView userView;
	UserModel model;

	public UserPresenterImpl(UserView userView) {
		super();
		this.userView = userView;
		model = new UserModelImpl();
	}

	@Override
	public void login(JSONObject object, final String requestFlag) {
		model.login(requestFlag, UrlConfig.AIServiceUrl_V2 + "user/login",
				object, this);
	}

	@Override
	public void register(JSONObject object) {
		model.register(UrlConfig.AIServiceUrl_V2 + "user/phone/signup", object,
				this);
	}

	/**
	 * 用户信息onsuccess
	 * */
	@Override
	public void onSuccess(String loginType, User user, int type) {
		userView.executeUser(loginType, user, type);
	}

	/**
	 * 用户信息失败 onfailure
	 * */
	@Override
	public void onFailure(String loginType, String message, Exception exception) {
		userView.showUserFailMsg(loginType, message);
	}

	/**
	 * 重新登录onrelogin
	 * */
	@Override
	public void onRelogin(String msg) {
		userView.onLoginFailure(msg);
	}

}
