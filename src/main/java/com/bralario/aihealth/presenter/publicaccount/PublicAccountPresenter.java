/*
 * Declares the request for public account data, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.publicaccount;

import org.json.JSONObject;

public interface PublicAccountPresenter {
    void GetPublicAccountData(JSONObject object);
}
