/*
 * Sends an order-cancel request. GetBuyVipCanel appends "health/package/order/cancel" to the base
 * URL and hands it, with the caller's JSON, to a model built from the Context, passing itself as
 * the listener. The model's onSuccess and onFailure callbacks forward the raw result string
 * unchanged to the view.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.BuyVipCanelModel;
import com.bralario.aihealth.model.buyviprecord.BuyVipCanelModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.BuyVipCanelView;

import org.json.JSONObject;

/**
 * 取消支付订单PresenterImpl
 */
public class BuyVipCanelPresenterImpl implements BuyVipCanelPresenter, BuyVipCanelModelImpl.BuyVipCanelListener {
    private Context context;
    private BuyVipCanelView buyVipCanelView;
    private BuyVipCanelModel buyVipCanelModel;

    /**
     * Argument order is Context, then view.
     */
    public BuyVipCanelPresenterImpl(Context context, BuyVipCanelView buyVipCanelView) {
        this.context = context;
        this.buyVipCanelView = buyVipCanelView;
        buyVipCanelModel = new BuyVipCanelModelImpl(context);
    }

    @Override
    public void GetBuyVipCanel(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "health/package/order/cancel";
        buyVipCanelModel.GetBuyVipCanel(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        buyVipCanelView.onSuccessBuyVipCanel(result);
    }

    @Override
    public void onFailure(String result) {
        buyVipCanelView.onFailureBuyVipCanel(result);
    }
}
