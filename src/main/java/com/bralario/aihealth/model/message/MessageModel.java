/*
 * Contract for fetching a notification message list through a listener.
 */
package com.bralario.aihealth.model.message;

import org.json.JSONObject;

public interface MessageModel {
    void getNoifyMessageList(String url, JSONObject params, MessageModelImpl.MessageListListener messageListListener);
}
