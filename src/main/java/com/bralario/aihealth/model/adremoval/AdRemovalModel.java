/*
 * Contract for a request whose JSON reply is reported through AdRemovalListener callbacks.
 */
package com.bralario.aihealth.model.adremoval;

import org.json.JSONObject;

public interface AdRemovalModel {
    void GetRemovalResult(String url, JSONObject put, AdRemovalModelImpl.AdRemovalListener listener);

}
