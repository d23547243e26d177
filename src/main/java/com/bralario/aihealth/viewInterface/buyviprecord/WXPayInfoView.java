/*
 * Receives the WXPayInfo reply as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface WXPayInfoView {
    public void onSuccessWXPayInfo(String str);
    public void onFailureWXPayInfo(String errorMessage);
}
