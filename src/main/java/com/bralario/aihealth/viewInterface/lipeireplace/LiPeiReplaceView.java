/*
 * Claim report callbacks: the raw response string on success, a message string on failure.
 */
package com.bralario.aihealth.viewInterface.lipeireplace;

/**
 * 理赔代报案接口类
 * 
 */
public interface LiPeiReplaceView {
	void onSuccessReplace(String data);
	void onFailureReplace(String msg);

}
