/*
 * Handles a progress lookup for a view. GetLiPeiData appends the claim/progress path to the
 * service base URL and calls the model's GetProgressData with the caller's JSON and this presenter
 * as the listener. The model answers through onSuccess or onFailure with a string. Each string
 * goes to the view's GetonSuccess or GetonFailure without parsing.
 */
package com.bralario.aihealth.presenter.LiPeiProgress;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.LiPeiProgress.LiPeiProgressModel;
import com.bralario.aihealth.model.LiPeiProgress.LiPeiProgressModelImpel;
import com.bralario.aihealth.viewInterface.LiPeiProgress.LiPeiProgressView;

import org.json.JSONObject;

public class LiPeiProgressPresenterImpel implements LiPeiProgressPresenter, LiPeiProgressModelImpel.LiPeiProgressListener {
    private LiPeiProgressView liPeiProgressView;
    private LiPeiProgressModel liPeiProgressModel;

    public LiPeiProgressPresenterImpel(LiPeiProgressView liPeiProgressView) {
        this.liPeiProgressView = liPeiProgressView;
        // The model is created per presenter here, so no setup call is needed before GetLiPeiData.
        liPeiProgressModel = new LiPeiProgressModelImpel();
    }

    @Override
    public void GetLiPeiData(JSONObject data) {
        String url = UrlConfig.AIServiceUrl+"claim/progress";
        // The third argument ties the model's reply back to this object's onSuccess and onFailure.
        liPeiProgressModel.GetProgressData(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        liPeiProgressView.GetonSuccess(info);
    }

    @Override
    public void onFailure(String info) {
        liPeiProgressView.GetonFailure(info);
    }
}
