/*
 * Contract for posting a replace request with a listener.
 */
package com.bralario.aihealth.model.lipeireplace;

import org.json.JSONObject;

public interface LiPeiReplace {
    public void GetReplaceData(String url, JSONObject params, LiPeiReplaceImpel.GetReplaceListener listener);
}
