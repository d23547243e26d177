/*
 * Declares a claim-info request answered through a ClaimDetailListener.
 */
package com.bralario.aihealth.model.account;

import org.json.JSONObject;

public interface ClaimModel {
    void getClaimInfo(String url, JSONObject jsonObject, ClaimModelImpl.ClaimDetailListener listener);
}
