/*
 * Receives pay info as a single string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface PayInfoView {
    public void onSuccessGetPayInfo(String jsonString);
    public void onFailureGetPayInfo(String errorMessage);
}
