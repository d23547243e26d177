/*
 * Receives the fetched content as one string, or a failure message.
 */
package com.bralario.aihealth.viewInterface.common;

/**
 * 功能：下载cms网页内容
 * 
 *
 */
public interface CmsContentView {
	
	public void executeCmsCotent(String content);
	public void onFailure(String message);
}
