/*
 * Presenter contract with one call that requests an ad removal result.
 */
package com.bralario.aihealth.presenter.adremoval;

import org.json.JSONObject;

public interface AdRemovalPresenter {
    void GetAdRemovalResult(JSONObject object);
}
