/*
 * Callbacks for expert screens: either a list of experts or one expert's details on success, or a
 * message for a load failure or for a login failure that needs signing in again.
 */
package com.bralario.aihealth.viewInterface.expert;

import com.bralario.aihealth.javabean.ExpertInfo;

import java.util.List;

public interface ExpertView {
	
	/**
	 * 显示专家列表
	 * 
	 */
	void showExpertList(List<ExpertInfo> expertInfoList);
	/**
	 * 显示专家详情
	 * 
	 */
	void showExpertDetails(ExpertInfo expertInfo);
	/**
	 * 加载失败
	 * 
	 */
	void showLoadFailMsg(String msg);
	
	/**
	 * 重新登录
	 * 
	 */
	void onLoginFailure(String msg);

}
