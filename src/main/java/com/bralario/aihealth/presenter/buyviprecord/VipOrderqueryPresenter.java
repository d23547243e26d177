/*
 * Declares the one request method that queries a payment result.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 支付结果查询Presenter
 */
public interface VipOrderqueryPresenter {
    void GetVipOrderQuery(JSONObject jsonObject);
}
