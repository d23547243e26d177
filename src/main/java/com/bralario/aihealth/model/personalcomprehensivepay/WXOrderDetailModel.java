/*
 * Declares one request call taking a URL and a JSON body, answered through WXOrderDetailListener.
 */
package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

public interface WXOrderDetailModel {
    void GetWXOrderDetail(String url, JSONObject jsonObject, WXOrderDetailModelImpl.WXOrderDetailListener wxOrderDetailListener);
}
