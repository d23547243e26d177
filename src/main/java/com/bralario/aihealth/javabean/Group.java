/*
 * Mutable record of an insurance group: ids and invite code, applicant and bank details, the
 * creator and timestamps, status, totals and period, the policy code and price, a member list, and
 * school, grade and class names. Setters store what they receive, with no checks, copies or
 * conversions, so every rule about valid values has to be enforced by the caller.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class Group {
    private String groupId;
    private String inviteCode;
    private String applicantName;
    private String applicantionId;
    private String bankCardCode;
    private String bankId;
    private String bankName;
    /**
     * An int, unlike string flags such as isBatchPay, so check it numerically rather than with
     * equals.
     */
    private int canEditBankCard;
    private String createBy;
    /**
     * createTime, acceptInsuranceTime and endTime are all strings; this class neither parses nor
     * orders them.
     */
    private String createTime;
    private String currentCustomer;
    private String groupName;
    private String idNumber;
    private String idType;
    private String insureId;
    /**
     * status, totalAmount, periodInMonth and price are ints that read 0 until set; the class does
     * no range or sign checks.
     */
    private int status;
    private int totalAmount;
    private String acceptInsuranceTime;
    private String endTime;
    /**
     * A text flag, not a boolean; compare it with equals.
     */
    private String isBatchPay;
    private int periodInMonth;
    private String policyCode;
    private int price;
    /**
     * Holds BaodanMember entries; the setter keeps the caller's list object, so changes made
     * through getMemberList or by the caller alter the same list.
     */
    private ArrayList<BaodanMember> memberList;
    private String schoolName;
    private String gradeName;
    private String clazzName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantionId() {
        return applicantionId;
    }

    public void setApplicantionId(String applicantionId) {
        this.applicantionId = applicantionId;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCanEditBankCard(int canEditBankCard) {
        this.canEditBankCard = canEditBankCard;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentCustomer(String currentCustomer) {
        this.currentCustomer = currentCustomer;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getInsureId() {
        return insureId;
    }

    public void setInsureId(String insureId) {
        this.insureId = insureId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAcceptInsuranceTime() {
        return acceptInsuranceTime;
    }

    public void setAcceptInsuranceTime(String acceptInsuranceTime) {
        this.acceptInsuranceTime = acceptInsuranceTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsBatchPay() {
        return isBatchPay;
    }

    public void setIsBatchPay(String isBatchPay) {
        this.isBatchPay = isBatchPay;
    }

    public void setPeriodInMonth(int periodInMonth) {
        this.periodInMonth = periodInMonth;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public ArrayList<BaodanMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<BaodanMember> memberList) {
        this.memberList = memberList;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }
}
