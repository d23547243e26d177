package com.bralario.aihealth.viewInterface.message;

import com.bralario.aihealth.javabean.MessageSort;

/**
 * 
 * @Description: 消息分类接口类
 * 
 */
public interface MessageSortView {
	/**
	 * 执行消息分类
	 * 
	 * @param messageSort
	 *            消息数据
	 */
	void executeMessageSort(MessageSort messageSort);

	/**
	 * 显示失败消息
	 * 
	 * @param msg
	 *            消息提示
	 */
	void showFailMsg(String msg);

	/**
	 * 重新登录
	 * 
	 * @param msg
	 *            重新登录提示
	 */
	void onLoginFailure(String msg);
}
