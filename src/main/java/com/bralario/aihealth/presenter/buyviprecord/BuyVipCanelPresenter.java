/*
 * Declares the one request method that cancels a payment order.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 取消支付订单Presenter
 */
public interface BuyVipCanelPresenter {
    void GetBuyVipCanel(JSONObject jsonObject);
}
