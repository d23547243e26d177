/*
 * Receives item detail as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.basichealthitemdetail;

public interface BasicHealthItemDetailView {
	public void onGetItemDetailSuccess(String str);
	public void onGetItemDetailFailure(String errorMessage);
}
