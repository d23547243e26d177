/*
 * View callbacks for fetching the user's orders, receiving either a result string or a failure
 * message.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface PersonalMyOrderView {
    public  void onSuccessGetPersonalMyOrder(String NewMyOrder);
    public  void onFailureGetPersonalMyOrder(String msg);
}
