/*
 * Receives VIP center data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface VipCenterView {

    public void onSuccessGetVipCenterData(String str);

    public void onFailureGetVipCenterData(String errorMessage);
}
