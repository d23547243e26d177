package com.bralario.aihealth.viewInterface.message;

import com.bralario.aihealth.javabean.NotifyMessage;

import java.util.List;

/**
 * 
 * @Description: 消息接口类
 * 
 */
public interface MessageView {
	/**
	 * 执行消息数据
	 * 
	 * @param notifyMessages
	 *            消息数据
	 */
	void executeMessageList(List<NotifyMessage> notifyMessages);

	/**
	 * 显示一般消息
	 * 
	 */
	void showFailMsg();

	/**
	 * 重新登录
	 * 
	 * @param msg
	 *            重新登录提示
	 */
	void onLoginFailure(String msg);
}
