/*
 * Contract with a single method that starts an order payment query request.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface PersonalPayQueryPresenter {
        void GetPersonalPayQuery(JSONObject data);
}
