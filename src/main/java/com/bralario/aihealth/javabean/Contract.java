/*
 * Read-only holder for one policy contract: the contract id, the applicant and insured ids, the
 * policy code and name, the validity dates, the premium, a status and a policy type. The class
 * writes no field itself, so values come only from reflective filling and otherwise stay null or
 * zero.
 */
package com.bralario.aihealth.javabean;

public class Contract {
    private String contractId;
    private String applicantId;
    private String insuredId;
    private String policyCode;
    private String policyName;
    /**
     * Both dates are plain strings and this class does no parsing, so comparing them as strings
     * depends entirely on their text format.
     */
    private String validDate;
    private String invalidDate;
    private double premium;
    private String statusId;
    private int policyType;

    public String getContractId() {
        return contractId;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public String getInsuredId() {
        return insuredId;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public double getPremium() {
        return premium;
    }

    public String getStatusId() {
        return statusId;
    }

    public int getPolicyType() {
        return policyType;
    }
}
