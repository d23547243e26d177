package com.bralario.aihealth.viewInterface.question;

import com.bralario.aihealth.javabean.Question;

import java.util.List;

/**
 * 
 * @Description: 问题选项相关接口类
 * 
 */
public interface QuestionView {
	/**
	 * 执行问题列表
	 * 
	 * @param questions
	 */
	void executeQuestionList(List<Question> questions);

	/**
	 * 执行问题
	 * 
	 * @param question
	 */
	void executeQuestion(Question question);

	/**
	 * 加载失败
	 * 
	 * @param msg
	 *            失败提示
	 */
	void onFailure(String msg);

	/**
	 * 重新登录
	 * 
	 * @param msg
	 *            重新登录提示
	 */
	void onLoginFailure(String msg);
}
