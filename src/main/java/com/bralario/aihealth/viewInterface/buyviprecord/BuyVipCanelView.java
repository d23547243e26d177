/*
 * Receives the BuyVipCanel reply as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface BuyVipCanelView {

    public void onSuccessBuyVipCanel(String str);

    public void onFailureBuyVipCanel(String errorMessage);
}
