/*
 * Report query results arrive as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.medicalrecords;

/**
 * 报告查询接口类
 * 
 */
public interface ReportQueryView {
	void onSuccessReportQuery(String data);
	void onFailureReportQuery(String msg);

}
