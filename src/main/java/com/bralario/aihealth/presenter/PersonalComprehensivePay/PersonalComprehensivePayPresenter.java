/*
 * Contract with a single method that starts an order creation request from JSON.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface PersonalComprehensivePayPresenter {
        void GetPersonalData(JSONObject data);
}
