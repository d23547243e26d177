/*
 * Holds one record's people, status, type, amounts, flags, note, creation time and contract code,
 * plus three attachment lists. The insured-person and applicant lists hold
 * LiPeiDetailDataList_toubao entries, and the register list holds LiPeiDetailDataList entries.
 * Every scalar value, amounts and flags included, is a String, and each accessor only stores or
 * returns its field.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class LiPeiDetail {
    /**
     * This code belongs to the record itself and is separate from the code on the LiPeiDetailData
     * wrapper that holds this object.
     */
    private String code;
    private String insuredPersonName;
    private String applicantName;
    private String statusName;
    private String typeName;
    /**
     * statusId is kept as a String next to statusName, and nothing here keeps the two consistent.
     */
    private String statusId;
    /**
     * The amounts are Strings, so any arithmetic needs parsing by the caller, which must cope with
     * null or non-numeric text.
     */
    private String claimLimitAmount;
    private String claimTotalAmount;
    /**
     * isThirdpartyClaim and isYw are String flags, so callers compare their text rather than test
     * a boolean.
     */
    private String isThirdpartyClaim;
    private String note;
    private String isYw;
    private String createTime;
    private String contractCode;
    /**
     * The two person attachment lists share the element type LiPeiDetailDataList_toubao, while
     * registerAttachmentList uses LiPeiDetailDataList, so the lists cannot be swapped for one
     * another.
     */
    private List<LiPeiDetailDataList_toubao> insuredPersonAttachmentList;
    private List<LiPeiDetailDataList_toubao> applicantAttachmentList;
    private List<LiPeiDetailDataList> registerAttachmentList;





    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getClaimLimitAmount() {
        return claimLimitAmount;
    }

    public void setClaimLimitAmount(String claimLimitAmount) {
        this.claimLimitAmount = claimLimitAmount;
    }

    public String getClaimTotalAmount() {
        return claimTotalAmount;
    }

    public void setClaimTotalAmount(String claimTotalAmount) {
        this.claimTotalAmount = claimTotalAmount;
    }

    public String getInsuredPersonName() {
        return insuredPersonName;
    }

    public void setInsuredPersonName(String insuredPersonName) {
        this.insuredPersonName = insuredPersonName;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object.
     */
    public List<LiPeiDetailDataList_toubao> getInsuredPersonAttachmentList() {
        return insuredPersonAttachmentList;
    }

    public void setInsuredPersonAttachmentList(List<LiPeiDetailDataList_toubao> insuredPersonAttachmentList) {
        this.insuredPersonAttachmentList = insuredPersonAttachmentList;
    }

    public List<LiPeiDetailDataList_toubao> getApplicantAttachmentList() {
        return applicantAttachmentList;
    }

    public void setApplicantAttachmentList(List<LiPeiDetailDataList_toubao> applicantAttachmentList) {
        this.applicantAttachmentList = applicantAttachmentList;
    }

    public List<LiPeiDetailDataList> getRegisterAttachmentList() {
        return registerAttachmentList;
    }

    public void setRegisterAttachmentList(List<LiPeiDetailDataList> registerAttachmentList) {
        this.registerAttachmentList = registerAttachmentList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsThirdpartyClaim() {
        return isThirdpartyClaim;
    }

    public void setIsThirdpartyClaim(String isThirdpartyClaim) {
        this.isThirdpartyClaim = isThirdpartyClaim;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsYw() {
        return isYw;
    }

    public void setIsYw(String isYw) {
        this.isYw = isYw;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }
}
