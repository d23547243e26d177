/*
 * Declares the bank-card actions a screen can request; each takes a JSON request body and returns
 * nothing directly.
 */
package com.bralario.aihealth.presenter.bankcard;

import org.json.JSONObject;

public interface BankcardPresenter {

    void createBankcard(JSONObject jsonObject);
    void getBankList(JSONObject jsonObject);
    void getBindbankcard(JSONObject jsonObject);
    void updateBankcard(JSONObject jsonObject);
    void getSnapshotBankcardList(JSONObject jsonObject);
}
