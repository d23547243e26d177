/*
 * Sends a member-binding request. GetBandingMemberData appends "member/bandingMember" to the base
 * URL and passes it, with the caller's JSON, to a model built from the Context, registering itself
 * as the listener. The model's two callbacks relay the raw result string to the view's matching
 * methods.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.BandingMemberModel;
import com.bralario.aihealth.model.buyviprecord.BandingMemberModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.BandingMemberView;

import org.json.JSONObject;

/**
 * 绑定会员PresenterImpl
 */
public class BandingMemberPresenterImpl implements BandingMemberPresenter, BandingMemberModelImpl.BandingMemberListener {
    private Context context;
    private BandingMemberView bandingMemberView;
    private BandingMemberModel bandingMemberModel;

    /**
     * The constructor takes the Context first and the view second, the reverse of the list and
     * record presenters.
     */
    public BandingMemberPresenterImpl(Context context, BandingMemberView bandingMemberView) {
        this.context = context;
        this.bandingMemberView = bandingMemberView;
        bandingMemberModel = new BandingMemberModelImpl(context);
    }

    @Override
    public void GetBandingMemberData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "member/bandingMember";
        bandingMemberModel.GetbandingMemberData(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        bandingMemberView.onSuccessBandMember(result);
    }

    @Override
    public void onFailure(String result) {
        bandingMemberView.onFailureBandMember(result);
    }

}
