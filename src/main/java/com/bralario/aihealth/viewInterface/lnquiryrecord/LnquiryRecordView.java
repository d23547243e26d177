/*
 * Consultation record callbacks: the raw data string on success, a message string on failure.
 */
package com.bralario.aihealth.viewInterface.lnquiryrecord;

/**
 * 获取问诊记录接口类
 * 
 */
public interface LnquiryRecordView {
	void OnSuccessGetLnquiryRecord(String data);
	void OnFailureGetLnquiryRecord(String msg);

}
