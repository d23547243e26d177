package com.bralario.aihealth.viewInterface.result;

import org.json.JSONObject;

/**
 * 
 * @Description: 评估结果相关接口类
 * 
 */
public interface ResultView {
	/**
	 * 加载结果信息
	 * 
	 * @param result
	 *            结果
	 * @param componentResult
	 *            结果类型
	 */
	void executeResult(JSONObject result, int componentResult);

	/**
	 * 显示加载失败信息
	 * 
	 * @param msg
	 *            显示失败信息
	 */
	void showLoadFailMsg(String msg);

	/**
	 * 显示重新登录
	 * 
	 * @param msg
	 *            重新登录信息
	 */
	void onLoginFailure(String msg);
}
