/*
 * Holds one record line: three amounts as Number and four texts for time, names and reason. The
 * class does not compute or check the total, so amount need not equal additionalInsuranceAmount
 * plus publicAccountAmount. For example, values of 100 and 50 can sit beside an amount of 120
 * unchanged.
 */
package com.bralario.aihealth.javabean;

public class PublicAccountJiLuList {
    /**
     * Each Number may be null when unset, so check before converting with doubleValue() or
     * intValue().
     */
    private Number additionalInsuranceAmount;   //附加保险赔付金额
    private Number publicAccountAmount;   //公共账户金额
    /**
     * claimTime stays as text, so ordering records by time needs parsing outside this class.
     */
    private String claimTime;  //理赔申请时间
    private String insuredName; //被保人姓名
    private String claimReason; //备注
    private String applicantName;   //申请人姓名
    private Number amount;   // 总金额

    public Number getAdditionalInsuranceAmount() {
        return additionalInsuranceAmount;
    }

    public void setAdditionalInsuranceAmount(Number additionalInsuranceAmount) {
        this.additionalInsuranceAmount = additionalInsuranceAmount;
    }

    public Number getPublicAccountAmount() {
        return publicAccountAmount;
    }

    public void setPublicAccountAmount(Number publicAccountAmount) {
        this.publicAccountAmount = publicAccountAmount;
    }

    public String getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(String claimTime) {
        this.claimTime = claimTime;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getClaimReason() {
        return claimReason;
    }

    public void setClaimReason(String claimReason) {
        this.claimReason = claimReason;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public Number getAmount() {
        return amount;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }
}
