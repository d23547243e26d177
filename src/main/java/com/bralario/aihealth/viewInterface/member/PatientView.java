package com.bralario.aihealth.viewInterface.member;

import com.bralario.aihealth.javabean.Patient;

import java.util.List;

/**
 * 
 * @Description: 患者接口类
 * 
 */
public interface PatientView {
	/**
	 * 执行患者列表
	 * 
	 * @param patients
	 *            患者集合
	 */
	void executePatientList(List<Patient> patients);

	/**
	 * 显示失败信息
	 * 
	 * @param msg
	 *            提示
	 */
	void showFaliureMsg(String msg);
}
