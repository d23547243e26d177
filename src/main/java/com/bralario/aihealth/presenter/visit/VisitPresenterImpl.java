/*
 * Maps four visit queries onto model calls under UrlConfig.AIServiceUrl_ehr and relays the results
 * to the view. The model reports back through overloaded onSuccess methods chosen by result type.
 * A Consulation list goes to executeVisitList, a Consulationdetail to executeVisit, and a
 * RecentVisit to executeVisitRecent. Session expiry arrives through onRelogin and other errors
 * through onFailure, each as a message string.
 */
package com.bralario.aihealth.presenter.visit;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Consulation;
import com.bralario.aihealth.javabean.Consulationdetail;
import com.bralario.aihealth.javabean.RecentVisit;
import com.bralario.aihealth.model.visit.VisitModel;
import com.bralario.aihealth.model.visit.VisitModelImpl;
import com.bralario.aihealth.viewInterface.visit.VisitView;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @ClassName: VisitPresenterImpl
 * @Description: 就诊记录P实现
 * 
 */
public class VisitPresenterImpl implements VisitPresenter, VisitModelImpl.VisitListener {

	VisitView visitView;
	VisitModel model;

	public VisitPresenterImpl(VisitView visitView) {
		super();
		this.visitView = visitView;
		this.model = new VisitModelImpl();
	}

	// 近期就诊
	@Override
	public void queryVisitRecent(JSONObject object) {
		model.queryVisitRecent(UrlConfig.AIServiceUrl_ehr + "visit/recent",
				object, this);
	}

	// 根据customerId查询就诊记录列表
	@Override
	public void queryVisitByCustomerList(JSONObject object) {
		model.queryVisitByCustomerList(UrlConfig.AIServiceUrl_ehr
				+ "visit/my/customerId", object, this);
	}

	// 根据memberId查询就诊记录列表
	@Override
	public void queryVisitByMemberList(JSONObject object) {
		// The member-based query reuses the model's customer-list method with a different path.
		// Its results therefore come back through the same List<Consulation> callback as the
		// customer query, and the view cannot tell the two apart.
		model.queryVisitByCustomerList(UrlConfig.AIServiceUrl_ehr
				+ "visit/my/memberId", object, this);
	}

	// 就诊详情
	@Override
	public void queryVisitDetail(JSONObject object) {
		model.queryVisitDetail(UrlConfig.AIServiceUrl_ehr + "visit/id", object,
				this);
	}

	/**
	 * 就诊记录列表onsuccess方法
	 */
	@Override
	public void onSuccess(List<Consulation> consulation) {
		visitView.executeVisitList(consulation);
	}

	/**
	 * 就诊详情onsuccess方法
	 */

	@Override
	public void onSuccess(Consulationdetail consulationdetail) {
		visitView.executeVisit(consulationdetail);
	}

	/**
	 * 近期就诊onsuccess方法
	 */
	@Override
	public void onSuccess(RecentVisit recentVisit) {
		visitView.executeVisitRecent(recentVisit);
	}

	/**
	 * 就诊重新登录
	 */
	@Override
	public void onRelogin(String msg) {
		visitView.onRelogin(msg);
	}

	/**
	 * 就诊错误
	 */
	@Override
	public void onFailure(String msg) {
		visitView.onVisitFailure(msg);
	}
}
