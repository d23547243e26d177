/*
 * Declares the payment-info request, with its result delivered to a PayInfoListener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

public interface PayInfoModel {
    void getPayInfo(String Url,JSONObject params,PayInfoModelImpl.PayInfoListener listener);
}
