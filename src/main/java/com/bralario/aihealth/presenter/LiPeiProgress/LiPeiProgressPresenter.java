/*
 * Contract with a single method that starts a progress request from JSON data.
 */
package com.bralario.aihealth.presenter.LiPeiProgress;

import org.json.JSONObject;

public interface LiPeiProgressPresenter {
     void GetLiPeiData(JSONObject data);
}
