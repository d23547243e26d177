/*
 * Bank card operations, each taking a URL, a JSON body and one BankcardListener that receives the
 * parsed result or the failure.
 */
package com.bralario.aihealth.model.bankcard;

import org.json.JSONObject;

public interface BankcardModel {
    void createBankcard(String url, JSONObject json, BankcardModelImpl.BankcardListener listener);

    /**
     * Sent as a GET, like getSnapshotBankcardList; the other three are POSTs.
     */
    void getBankList(String url, JSONObject json, BankcardModelImpl.BankcardListener listener);

    void getBindbankcard(String url, JSONObject json, BankcardModelImpl.BankcardListener listener);

    void updateBankcard(String url, JSONObject json, BankcardModelImpl.BankcardListener listener);

    void getSnapshotBankcardList(String url, JSONObject json, BankcardModelImpl.BankcardListener listener);
}
