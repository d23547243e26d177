/*
 * Receives Insurancevip data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface InsuranceVipView {
    public void onSuccessGetInsurancevip(String str);

    public void onFailureGetInsurancevip(String errorMessage);
}
