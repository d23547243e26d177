/*
 * Declares the request for the notification message list, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.message;

import org.json.JSONObject;

/**
 * Message（通知消息）页面相关的逻辑定义
 */
public interface MessagePresenter {
    void getNotifyMessageList(JSONObject jsonObject);
}
