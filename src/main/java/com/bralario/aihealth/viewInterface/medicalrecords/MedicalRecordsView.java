/*
 * Medical record data arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.medicalrecords;

/**
 * 获取我的病例接口类
 * 
 */
public interface MedicalRecordsView {
	void onSuccessGetMedicalRecards(String data);
	void onFailureGetMedicalRecards(String msg);

}
