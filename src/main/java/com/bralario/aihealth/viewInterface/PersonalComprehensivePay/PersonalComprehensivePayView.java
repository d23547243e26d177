/*
 * View callbacks for fetching personal data, receiving either a result string or a failure
 * message.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface PersonalComprehensivePayView {
    public  void onSuccessGetPersonalData(String NewPersonal);
    public  void onFailureGetPersonalData(String msg);
}
