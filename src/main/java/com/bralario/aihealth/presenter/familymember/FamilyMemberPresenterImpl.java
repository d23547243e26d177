/*
 * Loads family member data for a FamilyMemberView through a FamilyMemberModel. A list request and
 * a detail request each call a different model method with their own endpoint. Both use this
 * presenter as the listener, and two overloaded onSuccess callbacks route a list or a single
 * member to separate view methods.
 */
package com.bralario.aihealth.presenter.familymember;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.model.familymember.FamilyMemberModel;
import com.bralario.aihealth.model.familymember.FamilyMemberModelImpl;
import com.bralario.aihealth.viewInterface.member.FamilyMemberView;

import java.util.List;

import org.json.JSONObject;

public class FamilyMemberPresenterImpl implements FamilyMemberPresenter,FamilyMemberModelImpl.FamilyMemberListener{

	private FamilyMemberModel memberModel;
	private FamilyMemberView memberView;
	public FamilyMemberPresenterImpl(FamilyMemberView memberView) {
		this.memberView = memberView;
		memberModel = new FamilyMemberModelImpl();
		
	}
	
	@Override
	public void getFamilyMemberList(JSONObject jsonObject) {
		// The list endpoint is the AIServiceUrl_ehr base plus the myfamily list path.
		memberModel.getFamilyMemberList(UrlConfig.AIServiceUrl_ehr + "ehr/myfamily/list", jsonObject, this);
	}


	@Override
	public void getFamilyMemberDetail(JSONObject jsonObject) {
		// Detail requests call the model's getFamilyMember method with the familymember detail
		// path.
		memberModel.getFamilyMember(UrlConfig.AIServiceUrl_ehr + "ehr/familymember/detail", jsonObject, this);
		
	}



	/**
	 * Java picks this overload when the model passes a List, and the single-member overload below
	 * when it passes one FamilyMember.
	 */
	@Override
	public void onSuccess(List<FamilyMember> memberList) {
		memberView.executeFamilyMemberList(memberList);
	}



	@Override
	public void onSuccess(FamilyMember member) {
		memberView.executeFamilyMember(member);
	}

	@Override
	public void onFailure(String message, Exception e) {
		memberView.onFailure(message);
	}

	@Override
	public void onRelogin(String result) {
		memberView.onLoginFailure(result);
	}
	
}
