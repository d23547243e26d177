/*
 * Holds one record's ids, names, price, policy name, valid and invalid dates, amounts, a claim
 * remark and three flags, with accessors that only store and return values. The flags come in two
 * kinds. claimFlag and observePeriodFlag are booleans read through is-getters, while quitFlag is a
 * String, so each kind is tested differently. statusId is the only int field and starts at 0.
 */
package com.bralario.aihealth.javabean;

public class LipeiBaoDan {

    /**
     * The boolean fields start false, so an unset flag reads as false.
     */
    private boolean claimFlag;
    private boolean observePeriodFlag;
    /**
     * statusId is an int here, while LiPeiDetail keeps its statusId as a String, so comparing the
     * two needs a conversion.
     */
    private int statusId;
    private String contractId;
    private String applicantId;
    private String insuredId;
    private String insuredPersonName;
    private String applicantName;
    /**
     * price, insuredAmount and cliamAmount are Strings, so callers must parse them and handle null
     * or malformed text.
     */
    private String price;
    private String policyName;
    /**
     * validDate and invalidDate are plain strings, with no parsing and no check of their order.
     */
    private String validDate;
    private String invalidDate;
    private String insuredAmount;
    private String cliamAmount;
    private String claimRemark;
    /**
     * quitFlag is a String, unlike the two boolean flags above, so callers compare its text.
     */
    private String quitFlag;

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getCliamAmount() {
        return cliamAmount;
    }

    public void setCliamAmount(String cliamAmount) {
        this.cliamAmount = cliamAmount;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public boolean isObservePeriodFlag() {
        return observePeriodFlag;
    }

    public void setObservePeriodFlag(boolean observePeriodFlag) {
        this.observePeriodFlag = observePeriodFlag;
    }

    public String getQuitFlag() {
        return quitFlag;
    }

    public void setQuitFlag(String quitFlag) {
        this.quitFlag = quitFlag;
    }

    public String getClaimRemark() {
        return claimRemark;
    }

    public void setClaimRemark(String claimRemark) {
        this.claimRemark = claimRemark;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getInsuredId() {
        return insuredId;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getInsuredPersonName() {
        return insuredPersonName;
    }

    public void setInsuredPersonName(String insuredPersonName) {
        this.insuredPersonName = insuredPersonName;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The is-prefixed getter follows the JavaBeans naming rule for boolean properties.
     */
    public boolean isClaimFlag() {
        return claimFlag;
    }

    public void setClaimFlag(boolean claimFlag) {
        this.claimFlag = claimFlag;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }


}
