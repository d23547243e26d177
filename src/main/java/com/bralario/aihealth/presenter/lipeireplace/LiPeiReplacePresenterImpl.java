/*
 * Sends claim attachment replacement requests to claim/attachment/replace under
 * UrlConfig.AIServiceUrl through a LiPeiReplaceImpel, registering this presenter as the
 * GetReplaceListener. The raw string result or the failure message goes to LiPeiReplaceView.
 */
package com.bralario.aihealth.presenter.lipeireplace;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.lipeireplace.LiPeiReplace;
import com.bralario.aihealth.model.lipeireplace.LiPeiReplaceImpel;
import com.bralario.aihealth.viewInterface.lipeireplace.LiPeiReplaceView;

import org.json.JSONObject;

public class LiPeiReplacePresenterImpl implements LiPeiReplacePresenter, LiPeiReplaceImpel.GetReplaceListener {
    private LiPeiReplaceView liPeiReplaceView;
    private LiPeiReplace liPeiReplace;
    public LiPeiReplacePresenterImpl(LiPeiReplaceView liPeiReplaceView) {
        this.liPeiReplaceView = liPeiReplaceView;
        liPeiReplace = new LiPeiReplaceImpel();
    }

    @Override
    public void GetReplaceData(JSONObject params) {
        String url = UrlConfig.AIServiceUrl + "claim/attachment/replace";
        liPeiReplace.GetReplaceData(url,params,this);
    }

    @Override
    public void onSuccess(String data) {
        liPeiReplaceView.onSuccessReplace(data);
    }

    @Override
    public void onFailure(String msg) {
        liPeiReplaceView.onFailureReplace(msg);
    }
}
