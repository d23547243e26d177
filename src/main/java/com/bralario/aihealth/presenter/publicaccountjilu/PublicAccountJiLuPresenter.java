/*
 * Declares the JiLu data request for public accounts, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.publicaccountjilu;

import org.json.JSONObject;

public interface PublicAccountJiLuPresenter {

    void GetPublicAccountJiLuData(JSONObject object);
}
