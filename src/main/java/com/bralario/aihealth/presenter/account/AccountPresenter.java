/*
 * Presenter contract for loading an account list and one account's details, each from JSON request
 * parameters.
 */
package com.bralario.aihealth.presenter.account;

import org.json.JSONObject;

public interface AccountPresenter {
    void getAccountList(JSONObject object);
    void getAccountDetail(JSONObject object);
}
