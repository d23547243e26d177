/*
 * Declares one call posting JSON to a URL, reporting results through a listener.
 */
package com.bralario.aihealth.model.cloudtrading;

import org.json.JSONObject;

/**
 * 云交易订单接口
 */
public interface CloudTradingOrdersModel {
    void GetCloudTradingOrder(String url, JSONObject json, CloudTradingOrdersModelImpl.CloudTradingOrderListener listener);
}
