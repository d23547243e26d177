/*
 * Requests claim details from the account/refund/detail/registerId endpoint and delivers the
 * resulting ClaimNote to the view. The presenter creates its own model and registers itself as the
 * model's listener. The success, relogin and failure callbacks each map to exactly one view
 * method.
 */
package com.bralario.aihealth.presenter.account;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.ClaimNote;
import com.bralario.aihealth.model.account.ClaimModel;
import com.bralario.aihealth.model.account.ClaimModelImpl;
import com.bralario.aihealth.viewInterface.account.ClaimNoteView;

import org.json.JSONObject;

public class ClaimPresenterImpl implements ClaimPresenter, ClaimModelImpl.ClaimDetailListener {
    /**
     * Package-private fields, unlike AccountPresenterImpl and PayPresenterImpl, which keep theirs
     * private.
     */
    ClaimModel model;
    ClaimNoteView claimNoteView;

    public ClaimPresenterImpl(ClaimNoteView claimNoteView) {
        this.claimNoteView = claimNoteView;
        model = new ClaimModelImpl();
    }


    @Override
    public void onsuccess(ClaimNote claimNote) {
        claimNoteView.executeClaim(claimNote);
    }

    @Override
    public void onRelogin(String Msg) {
        claimNoteView.onLoginFailure(Msg);
    }

    @Override
    public void getClaimInfo(JSONObject object) {
        String url = UrlConfig.AIServiceUrl + "account/refund/detail/registerId";
        model.getClaimInfo(url, object, this);
    }


    /**
     * The exception argument is discarded, so the view receives only the message text.
     */
    @Override
    public void onFailure(String Msg, Exception e) {
        claimNoteView.onFailure(Msg);
    }




}
