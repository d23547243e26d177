/*
 * Sends an insurance member-binding request. GetInsuranceVip appends
 * "member/bindingInsuranceMember" to the base URL and passes it, with the caller's JSON, to a
 * model built from the Context, registering itself as the listener. The model's two callbacks
 * forward the raw result string to the view's matching methods.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.InsuranceVipModel;
import com.bralario.aihealth.model.buyviprecord.InsuranceVipModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.InsuranceVipView;

import org.json.JSONObject;

/**
 * 保险绑定会员PresenterImpl
 */
public class InsuranceVipPresenterImpl implements InsuranceVipPresenter, InsuranceVipModelImpl.onInsuranceListener {
    private Context context;
    private InsuranceVipView insuranceVipView;
    private InsuranceVipModel insuranceVipModel;

    /**
     * Argument order is Context, then view; the model is created once here and reused for every
     * request.
     */
    public InsuranceVipPresenterImpl(Context context, InsuranceVipView insuranceVipView) {
        this.context = context;
        this.insuranceVipView = insuranceVipView;
        insuranceVipModel = new InsuranceVipModelImpl(context);
    }


    @Override
    public void GetInsuranceVip(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "member/bindingInsuranceMember";
        insuranceVipModel.GetInsuranceVipData(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        insuranceVipView.onSuccessGetInsurancevip(result);
    }

    @Override
    public void onFailure(String result) {
        insuranceVipView.onFailureGetInsurancevip(result);
    }
}
