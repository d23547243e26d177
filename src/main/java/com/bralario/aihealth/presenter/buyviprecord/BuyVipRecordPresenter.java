/*
 * Declares the one request method that loads the purchase record list.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 购买记录Presenter
 */
public interface BuyVipRecordPresenter {
    void GetButVipRecordData(JSONObject jsonObject);
}
