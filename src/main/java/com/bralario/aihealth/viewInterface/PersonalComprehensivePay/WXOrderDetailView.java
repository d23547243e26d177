/*
 * View callbacks for fetching an order's detail, receiving either a result string or a failure
 * message.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface WXOrderDetailView {
    public  void onSuccessGetWXOrderDetail(String NewOrderDetail);
    public  void onFailureGetWXOrderDetail(String msg);
}
