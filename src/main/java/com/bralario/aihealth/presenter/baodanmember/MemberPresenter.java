/*
 * Declares one request: look up a member's detail from a JSON body.
 */
package com.bralario.aihealth.presenter.baodanmember;

import org.json.JSONObject;

public interface MemberPresenter {

    void getMemberDetail(JSONObject jsonObject);

}
