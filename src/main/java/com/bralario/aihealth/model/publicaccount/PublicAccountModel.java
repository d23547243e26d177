/*
 * Declares one request call taking a URL and a JSON body, answered through PublicAccountListener.
 */
package com.bralario.aihealth.model.publicaccount;

import org.json.JSONObject;

public interface PublicAccountModel {
    void getPublicAccountData(String url, JSONObject jsonObject, PublicAccountModelImpl.PublicAccountListener listener);
}
