/*
 * Declares the one request method that deletes a basic-health list item.
 */
package com.bralario.aihealth.presenter.basichealthlist;

import org.json.JSONObject;

/**
 * 基础健康列表删除单项Presenter
 */
public interface BasicHealthListDelectPresenter {
    void onGetDelectData(JSONObject jsonObject);
}
