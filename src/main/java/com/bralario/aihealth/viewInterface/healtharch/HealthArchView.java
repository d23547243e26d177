/*
 * Callbacks for health records: the record object on success, or a message string for a load
 * failure or for a login failure.
 */
package com.bralario.aihealth.viewInterface.healtharch;

import com.bralario.aihealth.javabean.HealthArch;

/**
 * 
 * @Description: 健康档案相关接口类
 * 
 */
public interface HealthArchView {

	/**
	 * 执行健康档案数据
	 * 
	 */
	void executeHealthArchInfo(HealthArch healthArch);

	void showFailMsg(String msg);

	/**
	 * 重新登录
	 * 
	 */
	void onLoginFailure(String msg);
}
