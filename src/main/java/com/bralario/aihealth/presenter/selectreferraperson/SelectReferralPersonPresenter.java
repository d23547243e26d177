/*
 * Declares one request that runs a referral person search with JSON parameters.
 */
package com.bralario.aihealth.presenter.selectreferraperson;

import org.json.JSONObject;

public interface SelectReferralPersonPresenter {

    void onGetSelectReferralPerson(JSONObject jsonObject);

}
