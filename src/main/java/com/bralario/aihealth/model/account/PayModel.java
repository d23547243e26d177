/*
 * Declares a payment list request and a single payment detail request, each with its own listener.
 */
package com.bralario.aihealth.model.account;

import org.json.JSONObject;

public interface PayModel {
    void getPayList(String url, JSONObject jsonObject, PayModelImpl.PayListListener listener);

    void getPayDetail(String url, JSONObject jsonObject, PayModelImpl.PayDetailListener listener);
}
