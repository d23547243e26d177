/*
 * Requests payment order information. GetPayInfoData appends "alipay/order/create" to the base URL
 * and hands it, with the caller's JSON, to a model built from the Context, passing itself as the
 * listener. The model's onSuccess and onFailure callbacks relay the raw result string unchanged to
 * the view.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.PayInfoModel;
import com.bralario.aihealth.model.buyviprecord.PayInfoModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.PayInfoView;

import org.json.JSONObject;

/**
 * 支付接口PresenterImpl
 */
public class PayInfoPresenterImpl  implements PayInfoPresenter, PayInfoModelImpl.PayInfoListener {
    private Context context;
    private PayInfoView payInfoView;
    private PayInfoModel payInfoModel;

public PayInfoPresenterImpl(Context context, PayInfoView payInfoView){
    this.context = context;
    this.payInfoView = payInfoView;
    payInfoModel = new PayInfoModelImpl(context);
}
    /**
     * The model method called here is getPayInfo, in lower camel case, unlike the other models'
     * Get-prefixed methods.
     */
    @Override
    public void GetPayInfoData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "alipay/order/create";
        payInfoModel.getPayInfo(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
        payInfoView.onSuccessGetPayInfo(result);
    }

    @Override
    public void onFailure(String result) {
        payInfoView.onFailureGetPayInfo(result);
    }
}
