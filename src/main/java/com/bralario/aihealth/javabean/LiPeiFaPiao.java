/*
 * Holds one entry of string values: a personal pay amount, an invoice code and time, a remark, and
 * three self-pay amounts. All are Strings with plain accessors, so callers must parse the amounts
 * and cope with null or malformed text.
 */
package com.bralario.aihealth.javabean;

public class LiPeiFaPiao {
    private String personalPayAmount;

    private String invoiceCode;

    private String remarkDesc;
    private String invoiceTime;
    /**
     * selfPay, selfPaidOne and selfPaidTwo are three separate fields; nothing here adds them up or
     * relates them to personalPayAmount.
     */
    private String selfPay;
    private String selfPaidOne;
    private String selfPaidTwo;

    public String getPersonalPayAmount() {
        return personalPayAmount;
    }

    public void setPersonalPayAmount(String personalPayAmount) {
        this.personalPayAmount = personalPayAmount;
    }


    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getRemarkDesc() {
        return remarkDesc;
    }

    public void setRemarkDesc(String remarkDesc) {
        this.remarkDesc = remarkDesc;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getSelfPay() {
        return selfPay;
    }

    public void setSelfPay(String selfPay) {
        this.selfPay = selfPay;
    }

    public String getSelfPaidOne() {
        return selfPaidOne;
    }

    public void setSelfPaidOne(String selfPaidOne) {
        this.selfPaidOne = selfPaidOne;
    }

    public String getSelfPaidTwo() {
        return selfPaidTwo;
    }

    public void setSelfPaidTwo(String selfPaidTwo) {
        this.selfPaidTwo = selfPaidTwo;
    }
}
