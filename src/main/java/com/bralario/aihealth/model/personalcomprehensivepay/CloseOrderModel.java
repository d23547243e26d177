/*
 * Contract for a close-order request whose outcome goes to a listener.
 */
package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

public interface CloseOrderModel {
    void GetCloseOrder(String url, JSONObject params,CloseOrderModelImpl.CloseOrderListener closeListener);
}
