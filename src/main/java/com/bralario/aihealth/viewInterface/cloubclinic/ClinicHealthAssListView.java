/*
 * Receives ClinicHealthAssList data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.cloubclinic;

public interface ClinicHealthAssListView {
	public void onFailureGetClinicHealthAssListData(String errorMessage);
	public void onSuccessGetClinicHealthAssListData(String str);
}
