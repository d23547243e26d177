/*
 * Looks up a member through the group/invitationCode endpoint and reports back to a MemberView,
 * with this object as the model's listener. Success passes the member plus an int ID from the
 * model. Failure passes the model's message text, and a re-login reply is forwarded.
 */
package com.bralario.aihealth.presenter.baodanmember;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.BaodanMember;
import com.bralario.aihealth.model.baodanmember.MemberModel;
import com.bralario.aihealth.model.baodanmember.MemberModelImpl;
import com.bralario.aihealth.viewInterface.baodanmember.MemberView;

import org.json.JSONObject;

public class MemberPresenterImpl implements MemberPresenter,MemberModelImpl.MemberListener {

    MemberModel model;
    MemberView memberView;

    public MemberPresenterImpl(MemberView memberView){
        this.memberView=memberView;
        model=new MemberModelImpl();
    }

    @Override
    public void getMemberDetail(JSONObject jsonObject) {
        model.getMemberDetail(UrlConfig.AIServiceUrl+"group/invitationCode",jsonObject,this);
    }

    @Override
    public void onSuccess(BaodanMember member,int ID) {
        // ID is whatever the model supplied alongside the member and is passed through unchanged.
        memberView.executeMember(member,ID);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        memberView.showLoadMemberFail(failStr);
    }

    @Override
    public void onRelogin(String errorMsg) {
        memberView.onLoginFailure(errorMsg);
    }
}
