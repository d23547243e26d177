package com.bralario.aihealth.presenter.visit;

import org.json.JSONObject;

/**
 * 
 * @ClassName: VisitPresenter
 * @Description: 就诊记录接口
 * 
 */
public interface VisitPresenter {
	//近期就诊
	void queryVisitRecent(JSONObject object);
	//根据customerId查询就诊记录列表
	void queryVisitByCustomerList(JSONObject object);
	//根据memberId查询就诊记录列表
	void queryVisitByMemberList(JSONObject object);
	//就诊详情
	void queryVisitDetail(JSONObject object);
}
