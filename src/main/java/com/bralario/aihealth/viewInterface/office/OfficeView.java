package com.bralario.aihealth.viewInterface.office;

import com.bralario.aihealth.javabean.OfficeData;

import java.util.List;

/**
 * 
 * @Description: 科室接口类
 * 
 */
public interface OfficeView {
	/**
	 * 显示科室列表
	 * 
	 * @param officeDatas
	 *            科室数据集合
	 */
	void executeOfficeList(List<OfficeData> officeDatas);

	/**
	 * 显示科室，失败信息
	 * 
	 * @param msg
	 *            失败信息
	 */
	void showOfficeFailMsg(String msg);
}
