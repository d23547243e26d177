/*
 * Declares one request call taking a URL and a JSON body, answered through
 * PublicAccountJiLuListener.
 */
package com.bralario.aihealth.model.publicaccount_jilu;

import org.json.JSONObject;

public interface PublicAccount_JiLuModel {
    void GetPb_JiLuData(String url, JSONObject jsonObject, PublicAccount_JiLuModelImpl.PublicAccountJiLuListener listener);
}
