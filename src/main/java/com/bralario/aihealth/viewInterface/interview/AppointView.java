package com.bralario.aihealth.viewInterface.interview;

import com.bralario.aihealth.javabean.InterviewData;

/**
 * 
 * @Description: 预约相关View
 * 
 */
public interface AppointView {
	/**
	 * 执行预约接口
	 * 
	 * @param interviewData
	 *            预约数据
	 */
	void executeInterviewList(InterviewData interviewData);

	/**
	 * 加载失败
	 * 
	 * @param msg
	 *            提示
	 */
	void onFailure(String msg);
}
