/*
 * View callbacks for an ID card OCR request: a result string, or a failure message.
 */
package com.bralario.aihealth.viewInterface.PersonalComprehensivePay;

public interface IdCardOcrView {
    public void onSuccessGetIdCardOcr(String NewOcr);
    public void onFailureGetIdCardOcr(String msg);
}
