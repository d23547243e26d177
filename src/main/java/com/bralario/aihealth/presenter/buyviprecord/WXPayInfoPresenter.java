/*
 * Declares the one call a payment screen makes to request order data.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 微信支付界面的PresenterInterface
 */

public interface WXPayInfoPresenter {
    void GetWXPayInfoData(JSONObject jsonObject);
}
