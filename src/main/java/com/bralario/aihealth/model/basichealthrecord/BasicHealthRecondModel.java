/*
 * Declares the request that fetches basic health data and answers asynchronously through a
 * listener.
 */
package com.bralario.aihealth.model.basichealthrecord;

import org.json.JSONObject;

/**
 * 网络数据层接口
 */
public interface BasicHealthRecondModel {
     void GetBasicHealthFirst(String Url, JSONObject params, BasicHealthRecondModelImpl.GetBasicHealthFristListener listener);
}
