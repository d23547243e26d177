/*
 * Contract for fetching message sort settings through a listener.
 */
package com.bralario.aihealth.model.message;

import org.json.JSONObject;

public interface MessageSortModel {
    void getMessageSort(String url,JSONObject params,MessageSortModelImpl.MessageSortListener sortListener);
}
