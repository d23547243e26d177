package com.bralario.aihealth.viewInterface.school;

import com.bralario.aihealth.javabean.SchoolData;

import java.util.List;

/**
 * 
 * @Description: 学校接口类
 * 
 */
public interface SchoolView {

	/**
	 * 添加级联的学校列表
	 * 
	 * @param schoolDatas
	 *            学校实体集合
	 */
	void addSchool(List<SchoolData> schoolDatas);

	/**
	 * 加载失败
	 * 
	 */
	void showLoadFailMsg();

	/**
	 * 重新登录
	 * 
	 * @param msg
	 *            重新登录提示
	 */
	void onLoginFailure(String msg);
}
