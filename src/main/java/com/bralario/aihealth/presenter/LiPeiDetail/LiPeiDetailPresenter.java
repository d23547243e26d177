/*
 * Contract with a single method that starts a detail request from JSON.
 */
package com.bralario.aihealth.presenter.LiPeiDetail;

import org.json.JSONObject;

public interface LiPeiDetailPresenter {
     void getLiPeiDedailList(JSONObject data);
}
