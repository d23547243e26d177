/*
 * Declares one request: fetch claim invoice data using a JSON request body.
 */
package com.bralario.aihealth.presenter.FaPiao;

import org.json.JSONObject;

public interface FaPiaoPresenter {

    // 获取理赔发票数据
    public void GetLiPeiFaPiaoData(JSONObject jsonObject);
}
