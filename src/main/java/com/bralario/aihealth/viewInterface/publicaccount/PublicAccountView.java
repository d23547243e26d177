/*
 * Success passes the raw data string; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.publicaccount;

public interface PublicAccountView {

	public void GetOnSuccessData(String data);
	public void GetOnFailure(String msg);
}
