/*
 * Receives the VIP list as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface BuyVipRecordView {

    public void onSuccessGetVipList(String str);

    public void onFailureGetVipList(String errorMessage);
}
