package com.bralario.aihealth.viewInterface.member;

import com.bralario.aihealth.javabean.FamilyMember;

import java.util.List;

/**
 * 
 * @Description: 人员接口类
 * 
 */
public interface FamilyMemberView {
	/**
	 * 执行家庭人员列表
	 * 
	 * @param familyMember
	 *            人员信息集合
	 */
	void executeFamilyMemberList(List<FamilyMember> familyMember);

	/**
	 * 执行家庭人员详细
	 * 
	 * @param familyMember
	 *            人员实体
	 */
	void executeFamilyMember(FamilyMember familyMember);

	/**
	 * 重新登录
	 * 
	 * @param msg
	 *            重新登录信息
	 */
	void onLoginFailure(String msg);

	/**
	 * 加载失败
	 * 
	 * @param msg
	 *            失败提示
	 */
	void onFailure(String msg);
}
