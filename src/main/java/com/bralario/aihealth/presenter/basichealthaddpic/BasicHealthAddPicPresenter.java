/*
 * Declares the one request method that starts an add-picture call.
 */
package com.bralario.aihealth.presenter.basichealthaddpic;

import org.json.JSONObject;

/**
 * 添加图片Presenter
 */
public interface BasicHealthAddPicPresenter {
    void GetAddPicData(JSONObject jsonObject);
}
