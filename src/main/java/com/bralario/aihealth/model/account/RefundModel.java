/*
 * Declares a refund list request and a single refund detail request, each answered through its own
 * listener.
 */
package com.bralario.aihealth.model.account;

import org.json.JSONObject;

public interface RefundModel {
    void getRefundList(String url, JSONObject jsonObject, RefundModelImpl.RefundListListener listener);

    void getRefundDetail(String url, JSONObject jsonObject, RefundModelImpl.RefundDetailListener listener);

}
