/*
 * Holds one progress record as plain strings: a set of stage times, several status and description
 * texts, and a code. Each field starts as null and changes only through its own setter, and the
 * getter returns what was last stored. Nothing here parses, checks or orders the times, so a later
 * stage can hold an earlier value than a previous one, and any format handling is left to the code
 * that fills or reads the record.
 */
package com.bralario.aihealth.javabean;

public class LipeiProgress {
    /**
     * Each time is kept as text exactly as received, so comparing or sorting stages needs parsing
     * elsewhere, and a stage that never happened reads as null rather than empty.
     */
    private String approveTime;// 审批完成
    private String completeTime;// 完成
    private String typingCompleteTime;// 入账时间
    private String createTime;// 待受理时间
    private String refuseClaimTime;// 拒赔时间
    private String refundCompleteTime;// 退款完成时间

    /**
     * registerStatusDesc, statusName and claimStatusDesc are three separate status texts with no
     * link between them here, so setting one leaves the other two unchanged.
     */
    private String registerStatusDesc;//状态
    private String typeDesc;
    /**
     * The code accepts any string, and nothing in the class ties a code value to the status texts.
     */
    private String code;
    private String reasonDesc;//描述信息

    public String getRefundCompleteTime() {
        return refundCompleteTime;
    }

    public void setRefundCompleteTime(String refundCompleteTime) {
        this.refundCompleteTime = refundCompleteTime;
    }

    public String getRefuseClaimTime() {
        return refuseClaimTime;
    }

    public void setRefuseClaimTime(String refuseClaimTime) {
        this.refuseClaimTime = refuseClaimTime;
    }

    /**
     * These accessors come before the auditingTime declaration further down, which Java allows, so
     * moving field declarations within the class does not change behaviour.
     */
    public String getAuditingTime() {
        return auditingTime;
    }

    public void setAuditingTime(String auditingTime) {
        this.auditingTime = auditingTime;
    }

    private String auditingTime;        //审核中

    public String getUnAcceptanceTime() {
        return unAcceptanceTime;
    }

    public void setUnAcceptanceTime(String unAcceptanceTime) {
        this.unAcceptanceTime = unAcceptanceTime;
    }

    private String unAcceptanceTime;

    private String checkReturnTime;        //核退
    private String statusName;
    /**
     * adjustCompleteTime and checkCompleteTime are independent, so a record may carry either, both
     * or neither of them.
     */
    private String adjustCompleteTime;  // 调查完成
    private String checkCompleteTime;
    private String cancelTime;
    private String claimStatusDesc;

    public String getCheckCompleteTime() {
        return checkCompleteTime;
    }

    public void setCheckCompleteTime(String checkCompleteTime) {
        this.checkCompleteTime = checkCompleteTime;
    }

    public String getCheckReturnTime() {
        return checkReturnTime;
    }

    public void setCheckReturnTime(String checkReturnTime) {
        this.checkReturnTime = checkReturnTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getAdjustCompleteTime() {
        return adjustCompleteTime;
    }

    public void setAdjustCompleteTime(String adjustCompleteTime) {
        this.adjustCompleteTime = adjustCompleteTime;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getTypingCompleteTime() {
        return typingCompleteTime;
    }

    public void setTypingCompleteTime(String typingCompleteTime) {
        this.typingCompleteTime = typingCompleteTime;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getRegisterStatusDesc() {
        return registerStatusDesc;
    }

    public void setRegisterStatusDesc(String registerStatusDesc) {
        this.registerStatusDesc = registerStatusDesc;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClaimStatusDesc() {
        return claimStatusDesc;
    }

    public void setClaimStatusDesc(String claimStatusDesc) {
        this.claimStatusDesc = claimStatusDesc;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}
