/*
 * Declares the request for WX payment info, which is answered through a WXPayInfoListener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

public interface WXPayInfoModel {
    void getWXPayInfo(String Url, JSONObject params, WXPayInfoModelImpl.WXPayInfoListener listener);
}
