/*
 * Remaining query count arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.lovewallet;

/**
 * 获取剩余的查询次数接口类
 * 
 */
public interface RightTimesView {
	void onSuccessRightTimes(String data);
	void onFailureRightTimes(String msg);

}
