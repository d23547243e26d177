/*
 * A screen calls this with JSON query parameters to load its orders.
 */
package com.bralario.aihealth.presenter.cloudtrading;

import org.json.JSONObject;

/**
 * 云交易我的订单的PresenterInterface
 */

public interface CloudTradingOrderPresenter {
    void GetCloudTrading(JSONObject jsonObject);
}
