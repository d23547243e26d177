package com.bralario.aihealth.viewInterface.office;

/**
 * 
 * @Description: 常用门诊接口类
 * 
 */
public interface HisOfficeView {
	/**
	 * 显示科室列表
	 * 
	 * @param officeData
	 *            科室数据
	 */
	void executeHisOfficeList(String officeData);

	/**
	 * 显示科室，失败信息
	 * 
	 * @param msg
	 *            失败信息
	 */
	void showOfficeFailMsg(String msg);
}
