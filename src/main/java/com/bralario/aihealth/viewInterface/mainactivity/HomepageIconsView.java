/*
 * Home page icon data arrives as a raw string on success; a failure passes a message string.
 */
package com.bralario.aihealth.viewInterface.mainactivity;

/**
 * 获取首页小类按钮图标接口类
 * 
 */
public interface HomepageIconsView {
	void onSuccessGetHomepageIcons(String data);
	void onFailureGetHomepageIcons(String msg);

}
