/*
 * View callbacks for a payment query, receiving either a result string or a failure message.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface PersonalPayQueryView  {
    public  void onSuccessGetPersonalPayQuery(String NewPayQuery);
    public  void onFailureGetPersonalPayQuery(String msg);
}
