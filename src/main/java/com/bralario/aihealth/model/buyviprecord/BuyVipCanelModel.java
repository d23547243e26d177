/*
 * Declares the order-cancellation request, whose outcome reaches the caller through a listener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

/**
 * 监听取消订单接口
 */
public interface BuyVipCanelModel {

    void GetBuyVipCanel(String Url, JSONObject params, BuyVipCanelModelImpl.BuyVipCanelListener listener);
}
