/*
 * Prescription detail arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.medicalrecords;

/**
 * 获取处方详情接口类
 * 
 */
public interface PrescriptionDetailView {
	void onSuccessGetPrescriptionDetail(String data);
	void onFailureGetPrescriptionDetail(String msg);

}
