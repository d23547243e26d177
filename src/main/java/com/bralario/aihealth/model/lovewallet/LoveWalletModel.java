/*
 * Contract for fetching love-wallet data through a listener callback.
 */
package com.bralario.aihealth.model.lovewallet;

import org.json.JSONObject;

public interface LoveWalletModel {

public void getLoveWalletData(String url, JSONObject params, LoveWalletModelImpl.LoveWalletListener mLoveWalletListener);
}
