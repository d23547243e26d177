/*
 * Family member list data arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.myfaimlylist;

/**
 * 获取家庭成员列表
 * 
 */
public interface MyFaimlyListView {
	void OnGetMyFaimlyListViewSuccess(String data);
	void OnGetMyFaimlyListViewFailure(String msg);

}
