/*
 * Presenter contract for loading claim information from a JSON request object.
 */
package com.bralario.aihealth.presenter.account;

import org.json.JSONObject;

public interface ClaimPresenter {
    void getClaimInfo(JSONObject object);
}
