/*
 * Receives the VIP order query result as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface VipOrderqueryView {

    public void onGetSuccessVipOrderQuery(String str);

    public void onGetFailureVipOrderQuery(String errorMessage);
}
