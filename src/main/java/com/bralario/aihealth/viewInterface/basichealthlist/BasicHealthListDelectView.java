/*
 * Receives the Delect reply as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.basichealthlist;

public interface BasicHealthListDelectView {
	public void onSuccessDelect(String str);
	public void onFailureDelect(String errorMessage);
}
