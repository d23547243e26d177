/*
 * Sends a registration JSON payload to the model, targeting the register endpoint under
 * UrlConfig.AIServiceUrl, and acts as the model's listener so the outcome comes back here. A
 * success arrives as a parsed UserInfo and goes to the view's executeUserInfo. A failure arrives
 * as a message string and goes to showUserFailMsg. The model is created once in the constructor,
 * so every call goes through the same UserInfoModelImpl.
 */
package com.bralario.aihealth.presenter.user;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.UserInfo;
import com.bralario.aihealth.model.user.UserInfoModel;
import com.bralario.aihealth.model.user.UserInfoModelImpl;
import com.bralario.aihealth.viewInterface.user.UserInfoView;

import org.json.JSONObject;

/**
 *
 * @Description:注册并且创建用户回调接口
 */
public class UserInfoPresenterImpl implements UserInfoPresenter,UserInfoModelImpl.UserInfoListener{
	
	UserInfoModel model;//model层接口
	UserInfoView userInfoView;
	
	public UserInfoPresenterImpl(UserInfoView userInfoView) {
		super();
		this.userInfoView = userInfoView;
		model=new UserInfoModelImpl();
	}

	@Override
	public void registerAndCreate(JSONObject object) {
		model.registerAndcreate(UrlConfig.AIServiceUrl+"activity/register", object, this);
	}
	/**
	 * 获得注册数据
	 */
	@Override
	public void onSuccess(UserInfo userInfo) {
		userInfoView.executeUserInfo(userInfo);
	}

	/**
	 * 获得失败数据
	 */
	@Override
	public void onFailure(String value) {
		userInfoView.showUserFailMsg(value);
	}

}
