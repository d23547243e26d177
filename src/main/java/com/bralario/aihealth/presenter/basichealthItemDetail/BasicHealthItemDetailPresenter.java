/*
 * Declares the one request method that starts a basic-health item detail call.
 */
package com.bralario.aihealth.presenter.basichealthItemDetail;

import org.json.JSONObject;

/**
 * 基础健康列表详情Presenter
 */
public interface BasicHealthItemDetailPresenter {
    void GetItemDetailData(JSONObject jsonObject);
}
