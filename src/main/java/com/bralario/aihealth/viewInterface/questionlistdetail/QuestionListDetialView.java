/*
 * Question detail arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.questionlistdetail;

/**
 * 问题详情接口类
 * 
 */
public interface QuestionListDetialView {
	void onSuccessGetDetail(String data);
	void onFailureGetDetail(String msg);

}
