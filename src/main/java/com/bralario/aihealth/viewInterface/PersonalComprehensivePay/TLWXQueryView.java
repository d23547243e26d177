/*
 * View callbacks that receive a query result string, or a failure string.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface TLWXQueryView {
    void onSuccessGetTLWXQUERY(String NewTLWXQUERY);
    void onFailureGetTLWXQUERY(String NewTLWXQUERYFailure);
}
