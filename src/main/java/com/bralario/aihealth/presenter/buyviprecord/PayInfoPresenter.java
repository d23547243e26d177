/*
 * Declares the one request method that fetches payment order information.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 支付接口Presenter
 */
public interface PayInfoPresenter {
    void GetPayInfoData(JSONObject jsonObject);
}
