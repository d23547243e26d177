/*
 * Declares queries for a family member list and for a single member, both reporting through one
 * FamilyMemberModelImpl listener type.
 */
package com.bralario.aihealth.model.familymember;

import org.json.JSONObject;

/**
 * 家庭成员
 *
 */
public interface FamilyMemberModel {
    void getFamilyMemberList(String url, JSONObject params, FamilyMemberModelImpl.FamilyMemberListener listener);
    void getFamilyMember(String url, JSONObject params,FamilyMemberModelImpl.FamilyMemberListener listener);
}
