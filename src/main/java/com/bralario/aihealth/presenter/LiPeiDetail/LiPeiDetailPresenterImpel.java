/*
 * Relays a detail request between a view and a model. getLiPeiDedailList appends the register
 * detail path to the service base URL and hands it, with the caller's JSON, to a model the
 * presenter creates itself. It registers itself as the listener. Results come back as raw strings
 * rather than parsed objects. onSuccess and onFailure pass them straight to the view.
 */
package com.bralario.aihealth.presenter.LiPeiDetail;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.LiPeiDetail.LiPeiDetailModel;
import com.bralario.aihealth.model.LiPeiDetail.LiPeiDetailModelImpel;
import com.bralario.aihealth.viewInterface.LiPeiDetail.LiPeiDetailView;

import org.json.JSONObject;

public class LiPeiDetailPresenterImpel implements LiPeiDetailPresenter, LiPeiDetailModelImpel.LiPeiDetailListener {
    private LiPeiDetailView liPeiDetailView;
    private LiPeiDetailModel liPeiDetailModel;
    public LiPeiDetailPresenterImpel(LiPeiDetailView view) {
        this.liPeiDetailView=view;
        liPeiDetailModel=new LiPeiDetailModelImpel();
    }

    @Override
    public void getLiPeiDedailList(JSONObject data) {
        String url= UrlConfig.AIServiceUrl+"register/detail/App/registerId";
        // Passing this as the listener is what routes the model's outcome to the two callbacks
        // below.
        liPeiDetailModel.getDetailList(url,data,this);

    }


    @Override
    public void onSuccess(String info) {
        liPeiDetailView.getLiPeiDetailList(info);
    }

    @Override
    public void onFailure(String info) {
        liPeiDetailView.onFailure(info);
    }
}
