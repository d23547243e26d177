/*
 * Declares a detail request whose raw reply text goes to a LiPeiDetailListener.
 */
package com.bralario.aihealth.model.LiPeiDetail;

import org.json.JSONObject;

public interface LiPeiDetailModel {
    void getDetailList(String url, JSONObject jsonObject, LiPeiDetailModelImpel.LiPeiDetailListener listener);
}
