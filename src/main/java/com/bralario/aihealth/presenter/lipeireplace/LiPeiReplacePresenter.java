/*
 * Requests the replacement of a claim's supplementary materials using JSON parameters.
 */
package com.bralario.aihealth.presenter.lipeireplace;

import org.json.JSONObject;

public interface LiPeiReplacePresenter {
    /**
     * 更换材料补充时候要用的
     * @param params
     */
    void GetReplaceData(JSONObject params);

}
