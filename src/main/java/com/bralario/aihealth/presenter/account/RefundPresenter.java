/*
 * Presenter contract for loading refund records, either as a list or as one detail.
 */
package com.bralario.aihealth.presenter.account;

import org.json.JSONObject;

public interface RefundPresenter {
    void getRefundList(JSONObject object);
    void getRefundDetail(JSONObject object);
}
