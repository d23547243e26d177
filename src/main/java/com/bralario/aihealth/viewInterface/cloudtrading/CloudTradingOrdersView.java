/*
 * Receives cloud trading orders as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.cloudtrading;

public interface CloudTradingOrdersView {
    public void onFailureGetCloudTradingOrders(String errorMessage);
    public void onSuccessGetCloudTradingOrders(String str);
}
