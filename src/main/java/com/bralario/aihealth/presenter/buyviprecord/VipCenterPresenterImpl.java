/*
 * Loads membership center details. GetVipCenterData appends "member/center" to the base URL and
 * passes it, with the caller's JSON, to a model built from the Context, registering itself as the
 * listener. The model's two callbacks hand the raw result string to the view's success or failure
 * method.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.VipCenterModel;
import com.bralario.aihealth.model.buyviprecord.VipCenterModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.VipCenterView;

import org.json.JSONObject;

/**
 * 获取vip详情PresenterImpl
 */
public class VipCenterPresenterImpl implements VipCenterPresenter, VipCenterModelImpl.VipCenterListener {
    private Context context;
    private VipCenterView vipCenterView;
    private VipCenterModel vipCenterModel;

    /**
     * Argument order is view, then Context.
     */
    public VipCenterPresenterImpl(VipCenterView vipCenterView, Context context){
        this.vipCenterView = vipCenterView;
        this.context = context;
        vipCenterModel = new VipCenterModelImpl(context);
    }
    @Override
    public void GetVipCenterData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "member/center";
        vipCenterModel.GetVipCenterData(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
        vipCenterView.onSuccessGetVipCenterData(result);
    }

    @Override
    public void onFailure(String result) {
        vipCenterView.onFailureGetVipCenterData(result);
    }
}
