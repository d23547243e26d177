package com.bralario.aihealth.viewInterface.endore;

import com.bralario.aihealth.javabean.Endore;

import java.util.List;

/**
 * View for relatives (亲友) data; login failure and general load failure are reported through
 * separate callbacks.
 */
public interface EndoreView {

	/**
	 * 执行亲友
	 * 
	 * @param endores
	 *            亲友集合
	 */
	void executeEndoreData(List<Endore> endores);
	
	/**
	 * 登录失败
	 * 
	 * @param msg
	 *            失败提示
	 */
	void onLoginFailure(String msg);

	/**
	 * 加载失败
	 * 
	 * @param msg
	 *            失败提示
	 */
	void onFailure(String msg);
}
