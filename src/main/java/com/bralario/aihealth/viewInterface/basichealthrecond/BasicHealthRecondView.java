/*
 * Receives basic health data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.basichealthrecond;

public interface BasicHealthRecondView {
	public void onGetBasicHealthDataSuccess(String str);
	public void onGetBasicDataFailure(String errorMessage);
}
