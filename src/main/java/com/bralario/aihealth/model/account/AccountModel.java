/*
 * Declares two account requests, one for a list and one for a single record, each answered through
 * its own listener.
 */
package com.bralario.aihealth.model.account;

import org.json.JSONObject;

public interface AccountModel {
    void getAccountList(String url, JSONObject jsonObject, AccountModelImpl.AccountListListener listener);

    void getAccountDetail(String url, JSONObject jsonObject, AccountModelImpl.AccountDetailListener listener);
}
