package com.bralario.aihealth.viewInterface.evalute;

import com.bralario.aihealth.javabean.Evalute;

/**
 * 
 * @Description: 评估信息相关接口类
 * 
 */
public interface EvaluteView {
	/**
	 * 执行评估
	 * 
	 * @param evalute
	 *            评估实例
	 */
	void executeEvalute(Evalute evalute);

	/**
	 * 重新登录
	 * 
	 * @param msg
	 *            重新登录提示
	 */
	void onRelogin(String msg);

	/**
	 * 加载失败
	 * 
	 * @param msg
	 *            失败提示
	 */
	void onFailure(String msg);
	
	/**
	 * 提交问卷成功
	 * 
	 */
	void executeCommitSuccess();
}
