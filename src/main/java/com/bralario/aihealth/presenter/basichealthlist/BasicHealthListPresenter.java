/*
 * Declares the one request method that loads the basic-health list.
 */
package com.bralario.aihealth.presenter.basichealthlist;

import org.json.JSONObject;

/**
 * 基础健康列表Presenter
 */
public interface BasicHealthListPresenter {
    void GetBasicHealthListData(JSONObject jsonObject);
}
