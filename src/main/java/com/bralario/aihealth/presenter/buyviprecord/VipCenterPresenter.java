/*
 * Declares the one request method that loads membership center details.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 获取vip详情Presenter
 */
public interface VipCenterPresenter {
    void GetVipCenterData(JSONObject jsonObject);
}
