/*
 * Contract with a single method that starts a personal order list request.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface PersonalMyOrderPesenter {
    void GetPersonalMyOrderData(JSONObject data);
}
