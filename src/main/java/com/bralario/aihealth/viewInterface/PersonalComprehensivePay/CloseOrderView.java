/*
 * View callbacks that report the outcome of closing an order as a result string or a message.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface CloseOrderView {
    public  void onSuccessCloseOrder(String NewOrder);
    public  void onFailureCloseOrder(String msg);
}
