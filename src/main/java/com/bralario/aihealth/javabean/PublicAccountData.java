/*
 * Holds one account summary: several member and policy counts as ints, three money amounts as
 * Number, and a time string. The ints default to 0 and the Numbers and string to null, and no
 * field is derived from another.
 */
package com.bralario.aihealth.javabean;

public class PublicAccountData {
    private int effectiveInsuranceNum;  // 有效保单数
    /**
     * The amounts are held as Number, so either whole or decimal values fit. Callers must check
     * for null before calling doubleValue() or intValue(), because a missing amount throws a
     * NullPointerException there.
     */
    private Number effectiveInComeAmount;    // 保费
    private Number ajustmentPublicAccountAmount; // 账户调整金额
    /**
     * The four member counts are stored independently, and nothing here sums them or checks them
     * against each other.
     */
    private int outpatientMembers;  // 门诊互助人数
    private int inpatientMembers;   // 住院互助人数
    private int outpatientAndAccidentMembers; // 门诊意外互助人数
    private int inpatientMembersAndAccidentMembers; // 住院意外互助人数
    private Number balanceAmount;    // 账户余额
    /**
     * nowTime is kept as the received text, with no parsing or time zone handling.
     */
    private String nowTime;   // 现在时间

    public int getEffectiveInsuranceNum() {
        return effectiveInsuranceNum;
    }

    public void setEffectiveInsuranceNum(int effectiveInsuranceNum) {
        this.effectiveInsuranceNum = effectiveInsuranceNum;
    }

    public Number getEffectiveInComeAmount() {
        return effectiveInComeAmount;
    }

    public void setEffectiveInComeAmount(Number effectiveInComeAmount) {
        this.effectiveInComeAmount = effectiveInComeAmount;
    }

    public Number getAjustmentPublicAccountAmount() {
        return ajustmentPublicAccountAmount;
    }

    public void setAjustmentPublicAccountAmount(Number ajustmentPublicAccountAmount) {
        this.ajustmentPublicAccountAmount = ajustmentPublicAccountAmount;
    }

    public int getOutpatientMembers() {
        return outpatientMembers;
    }

    public void setOutpatientMembers(int outpatientMembers) {
        this.outpatientMembers = outpatientMembers;
    }

    public int getInpatientMembers() {
        return inpatientMembers;
    }

    public void setInpatientMembers(int inpatientMembers) {
        this.inpatientMembers = inpatientMembers;
    }

    public int getOutpatientAndAccidentMembers() {
        return outpatientAndAccidentMembers;
    }

    public void setOutpatientAndAccidentMembers(int outpatientAndAccidentMembers) {
        this.outpatientAndAccidentMembers = outpatientAndAccidentMembers;
    }

    public int getInpatientMembersAndAccidentMembers() {
        return inpatientMembersAndAccidentMembers;
    }

    public void setInpatientMembersAndAccidentMembers(int inpatientMembersAndAccidentMembers) {
        this.inpatientMembersAndAccidentMembers = inpatientMembersAndAccidentMembers;
    }

    public Number getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Number balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

}
