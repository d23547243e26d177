/*
 * Contract with a single method that starts a list request from JSON data.
 */
package com.bralario.aihealth.presenter.LiPeiBaoDan;

import org.json.JSONObject;

public interface LiPeiBaoDanPresenter {
      void getBaodanList(JSONObject data);
}
