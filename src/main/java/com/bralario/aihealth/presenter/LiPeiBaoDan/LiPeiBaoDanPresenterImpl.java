/*
 * Connects a view to a model for one list request. getBaodanList joins a fixed path to the service
 * base URL and gives it, with the caller's JSON, to a model this presenter creates. It passes
 * itself as the listener, so the model reports back through onSuccess with a list of LipeiBaoDan
 * items or through onFailure with a message. Each outcome goes to the matching view method.
 */
package com.bralario.aihealth.presenter.LiPeiBaoDan;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.LipeiBaoDan;
import com.bralario.aihealth.model.LiPeiBaoDanList.LiPeiBaoDanModel;
import com.bralario.aihealth.model.LiPeiBaoDanList.LiPeiBaoDanModelImle;
import com.bralario.aihealth.viewInterface.LiPeiBaoDan.LiPeiBaoDanView;

import java.util.List;

import org.json.JSONObject;

public class LiPeiBaoDanPresenterImpl implements LiPeiBaoDanPresenter,LiPeiBaoDanModelImle.LipeiBaoDanListListener{
    private LiPeiBaoDanView liPeiBaoDanView;
    private LiPeiBaoDanModel liPeiBaoDanModel;

    public LiPeiBaoDanPresenterImpl(LiPeiBaoDanView liPeiBaoDanView) {
        this.liPeiBaoDanView = liPeiBaoDanView;
        // Each presenter builds its own model, so the view never supplies or shares one.
        liPeiBaoDanModel=new LiPeiBaoDanModelImle();
    }

    @Override
    public void getBaodanList(JSONObject data) {
        String url= UrlConfig.AIServiceUrl+"groupcontract/customerId";
        liPeiBaoDanModel.getBaodanList(url,data,this);
    }

    @Override
    public void onSuccess(List<LipeiBaoDan> list) {
        // The list goes to the view exactly as the model delivered it, with no filtering or null
        // check here.
        liPeiBaoDanView.getbaodanList(list);
    }

    @Override
    public void onFailure(String info) {
        liPeiBaoDanView.getBaodanFailure(info);
    }
}
