/*
 * Contract with a single method that starts an order detail request from JSON.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface WXOrderDetailPresenter {
        void GetWXOrderDetailData(JSONObject data);
}
