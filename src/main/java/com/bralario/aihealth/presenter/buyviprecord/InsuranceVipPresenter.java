/*
 * Declares the one request method for binding an insurance membership.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 保险绑定会员Presenter
 */

public interface InsuranceVipPresenter {
    void GetInsuranceVip(JSONObject jsonObject);
}
