/*
 * Mutable record of one payment that combines amounts, timing, the group policy and contract it
 * belongs to, the applicant and insured people, and the bank card used. Every field has a setter.
 * The setters store their argument directly with no validation, so null strings, negative amounts
 * or mismatched ids are kept as given.
 */
package com.bralario.aihealth.javabean;

public class PayNote {
    /**
     * amount and paymentAmount are separate doubles that nothing here keeps equal; as binary
     * floating point, sums can drift slightly, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    /**
     * createTime is a long while submitTime, successTime, validDate and invalidDate are strings,
     * so comparing creation with the other times means parsing the strings first.
     */
    private long createTime;
    /**
     * month and year are separate strings rather than one date, so sorting them as text only works
     * with a fixed width: "09" sorts before "10", but "9" sorts after "10".
     */
    private String month;
    private String paymentId;
    private String groupId;
    private String groupName;
    /**
     * policyId is the only int identifier; the other ids, such as paymentId, contractId and
     * insuredId, are strings.
     */
    private int policyId;
    private String policyName;
    private String year;
    private String applicantId;
    private String applicantName;
    /**
     * The card code is kept exactly as set; nothing here masks or formats it.
     */
    private String bankCardCode;
    private String bankId;
    private String bankName;
    private String contractCode;
    private String contractId;
    private String groupPolicyName;
    private String insuredId;
    private String insuredName;
    private String invalidDate;
    private double paymentAmount;
    private String submitTime;
    private String successTime;
    private String validDate;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getBankCardCode() {
        return bankCardCode;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getGroupPolicyName() {
        return groupPolicyName;
    }

    public void setGroupPolicyName(String groupPolicyName) {
        this.groupPolicyName = groupPolicyName;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
