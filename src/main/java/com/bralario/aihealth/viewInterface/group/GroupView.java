package com.bralario.aihealth.viewInterface.group;

import com.bralario.aihealth.javabean.Group;

import java.util.List;

/**
 * 
 * @Description: 用户热点相关组数据接口类
 * 
 */
public interface GroupView {
	/**
	 * 添加组
	 * 
	 */
	void addGroupList(List<Group> groups);

	/**
	 * 执行组数据
	 * 
	 */
	void executeGroup(Group group, int componentResult);

	/**
	 * 加载失败
	 * 
	 */
	void showFailMsg(String msg);

	/**
	 * 重新登录
	 * 
	 */
	void onLoginFailure(String msg);
}
