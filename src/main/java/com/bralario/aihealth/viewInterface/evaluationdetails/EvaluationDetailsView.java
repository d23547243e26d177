/*
 * Receives evaluation details as a raw string on success, or a message string on failure.
 */
package com.bralario.aihealth.viewInterface.evaluationdetails;

//获取评估数据详情接口类
public interface EvaluationDetailsView {
	
	void onSuccessGetEvaluationDetails(String data);
	void onFailureGetEvaluationDetails(String msg);
	
	

}
