/*
 * Declares one call that fetches love wallet data using JSON parameters.
 */
package com.bralario.aihealth.presenter.lovewallet;

import org.json.JSONObject;

/**
 * 爱心钱包的接口
 */

public interface LoveWalletPresenter {
    void getLoveWalletData (JSONObject params);
}
