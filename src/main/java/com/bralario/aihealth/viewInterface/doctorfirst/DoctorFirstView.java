/*
 * Receives DoctorFirst data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.doctorfirst;

public interface DoctorFirstView {
	public void onGetDoctorFirstDataSuccess(String str);
	public void onGetDoctorFirstDataFailure(String errorMessage);
}
