/*
 * Prescription query results arrive as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.medicalrecords;

/**
 * 处方查询接口类
 * 
 */
public interface PrescriptionQueryView {
	void onSuccessPrescriptionQuery(String data);
	void onFailurePrescriptionQuery(String msg);

}
