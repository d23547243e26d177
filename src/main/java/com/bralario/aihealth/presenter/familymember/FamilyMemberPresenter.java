/*
 * Contract for fetching a family member list and a single member's detail.
 */
package com.bralario.aihealth.presenter.familymember;

import org.json.JSONObject;

public interface FamilyMemberPresenter {
	public void getFamilyMemberList(JSONObject jsonObject);
	
	public void getFamilyMemberDetail(JSONObject jsonObject);
}
