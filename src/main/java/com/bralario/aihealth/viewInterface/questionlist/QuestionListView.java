/*
 * Question list data arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.questionlist;

/**
 * 获取问题列表
 * 
 */
public interface QuestionListView {
	void OnGetSuccess(String data);
	void OnGetFailure(String msg);

}
