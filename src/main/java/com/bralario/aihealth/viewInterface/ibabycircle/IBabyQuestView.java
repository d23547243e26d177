/*
 * Callbacks for quest data: the QuestInfo object on success, otherwise a failure message or a
 * re-login message.
 */
package com.bralario.aihealth.viewInterface.ibabycircle;

import com.bralario.aihealth.javabean.QuestInfo;

public interface IBabyQuestView {
	
	/**
	 * 显示获取任务数据
	 * 
	 */
	void showQuestInfo(QuestInfo questInfo);

	/**
	 * 获取同步失败
	 * 
	 */
	void showFailMsg(String msg);
	
	/**
	 * 重新登录
	 * 
	 */
	void onLoginFailure(String msg);

}
