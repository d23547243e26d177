/*
 * Report detail arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.medicalrecords;

/**
 * 获取报告详情接口类
 * 
 */
public interface ReportDetialView {
	void onSuccessReportDetial(String data);
	void onFailureReportDetial(String msg);

}
