/*
 * Declares a single JSON post whose reply goes to a LiPeiFaPiaoListener.
 */
package com.bralario.aihealth.model.FaPiao;

import org.json.JSONObject;

public interface LiPeiFaPiao {
    void GetFaPiaoData(String url, JSONObject jsonObject,LiPeiFaPiaoImpel.LiPeiFaPiaoListener listener);
}
