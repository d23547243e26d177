/*
 * Presenter contract for loading payment records, either as a list or as one detail.
 */
package com.bralario.aihealth.presenter.account;

import org.json.JSONObject;

public interface PayPresenter {
    void getPayList(JSONObject object);
    void getPayDetail(JSONObject object);
}
