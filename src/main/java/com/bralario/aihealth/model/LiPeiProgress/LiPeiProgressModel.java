/*
 * Declares a progress request whose reply text is passed to a LiPeiProgressListener.
 */
package com.bralario.aihealth.model.LiPeiProgress;

import org.json.JSONObject;

public interface LiPeiProgressModel {
    void GetProgressData(String url, JSONObject jsonObject, LiPeiProgressModelImpel.LiPeiProgressListener listener);
}
