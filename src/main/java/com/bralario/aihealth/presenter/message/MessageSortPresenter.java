/*
 * Declares the request for the notification sort list, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.message;

import org.json.JSONObject;

/**
 * 通知列表
 */
public interface MessageSortPresenter {
    void getMessageSort(JSONObject jsonObject);
}
