/*
 * Success passes the raw data string; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.publicaccountjilu;

public interface PublicAccountJiLuView {
	
	public void GetJiLuData(String data);
	public void GetOnFailure(String msg);

}
