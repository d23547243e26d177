/*
 * Single request method; its parameters travel as a JSON object.
 */
package com.bralario.aihealth.presenter.advertisinglist;

import org.json.JSONObject;

/**
 * 获取轮播广告 P
 */
public interface AdvertisingListPresenter {
    void GetAdvertisingListData(JSONObject object);
}
