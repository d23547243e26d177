/*
 * Carries three values returned together, an int ehrId and the customer and policy codes as
 * strings, each with an unchecked getter and setter; ehrId reads 0 and the strings null until set.
 */
package com.bralario.aihealth.javabean;

public class BasicHealthResponseData {

    int ehrId;
    String customerId;
    String policyCode;

    public int getEhrId() {
        return ehrId;
    }

    public void setEhrId(int ehrId) {
        this.ehrId = ehrId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }
}
