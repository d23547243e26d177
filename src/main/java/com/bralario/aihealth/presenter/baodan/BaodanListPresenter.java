/*
 * Declares one request: load the Baodan list from a JSON body.
 */
package com.bralario.aihealth.presenter.baodan;

import org.json.JSONObject;

public interface BaodanListPresenter {

    void getBaodanList(JSONObject jsonObject);
}
