/*
 * Queries a payment result. GetVipOrderQuery appends "alipay/order/query" to the base URL and
 * hands it, with the caller's JSON, to a model built from the Context, passing itself as the
 * listener. The model's onSuccess and onFailure callbacks pass the raw result string on to the
 * view unchanged.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.VipOrderqueryModel;
import com.bralario.aihealth.model.buyviprecord.VipOrderqueryModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.VipOrderqueryView;

import org.json.JSONObject;

/**
 * 支付结果查询PresenterImpl
 */
public class VipOrderqueryPresenterImpl implements VipOrderqueryPresenter, VipOrderqueryModelImpl.VipOrderQueryListener {
    private Context context;
    private VipOrderqueryView vipOrderqueryView;
    private VipOrderqueryModel vipOrderqueryModel;

    /**
     * Argument order is view, then Context; the model is built once here and reused for each
     * query.
     */
    public VipOrderqueryPresenterImpl(VipOrderqueryView vipOrderqueryView,Context context){
        this.context = context;
        this.vipOrderqueryView =vipOrderqueryView;
        vipOrderqueryModel =new VipOrderqueryModelImpl(context);
    }

    @Override
    public void GetVipOrderQuery(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "alipay/order/query";
        vipOrderqueryModel.GetVipOrderQuery(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        vipOrderqueryView.onGetSuccessVipOrderQuery(result);
    }

    @Override
    public void onFailure(String result) {
        vipOrderqueryView.onGetFailureVipOrderQuery(result);
    }
}
