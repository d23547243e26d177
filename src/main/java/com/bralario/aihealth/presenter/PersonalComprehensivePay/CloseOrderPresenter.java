/*
 * Contract with a single method that starts an order close request from JSON.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface CloseOrderPresenter {
      void GetCloseOrderData(JSONObject data);
}
