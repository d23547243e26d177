package com.bralario.aihealth.viewInterface.schedule;

import com.bralario.aihealth.javabean.HisSchedule;

import java.util.List;

/**
 * 
 * @Description: 日程接口类
 * 
 */
public interface HisScheduleView {
	/**
	 * 执行日程安排
	 * 
	 * @param hisScheduleList
	 *            日程实体集合
	 */
	void executeHisSchedule(List<HisSchedule> hisScheduleList);

	/**
	 * 显示失败信息
	 * 
	 * @param msg
	 *            失败提示
	 */
	void showFailMessage(String msg);
}
