/*
 * Receives the SaveDoctorShanChang reply as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.doctorfirst;

public interface SaveDoctorShanChangView {
	public void onFailureSaveDoctorShanChang(String errorMessage);
	public void onSuccessSaveDoctorShanChang(String str);
}
