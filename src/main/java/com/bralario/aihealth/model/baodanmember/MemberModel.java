/*
 * Contract for fetching one member's detail, delivered through MemberListener.
 */
package com.bralario.aihealth.model.baodanmember;

import org.json.JSONObject;

public interface MemberModel {
    void getMemberDetail(String url, JSONObject object, MemberModelImpl.MemberListener listener);
}
