/*
 * Contract with two methods that start list and detail requests from JSON.
 */
package com.bralario.aihealth.presenter.MyApply;

import org.json.JSONObject;

public interface MyApplyPresenter {
          void GetMyApplyListData(JSONObject data);
          void GetMyApplydetailData(JSONObject data);
}
