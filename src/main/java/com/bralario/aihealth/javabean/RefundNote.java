/*
 * Holds one refund record as a mutable Parcelable bean with two sets of fields, the policy amount,
 * dates and ids and the group-policy bank, amount, status and time details. writeToParcel writes
 * all 16 fields in a fixed order, and the protected constructor, reached through CREATOR, reads
 * them back in that same order. Getters and setters store values as given, with no checks.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保证相关的退款单记录
 * <p>
 * +"bankCardCode": 卡号
 * +"bankId": 银行ID
 * +"bankName": 银行名称
 * +"groupPolicyName": 集体保单名称
 * +"refundAmount": 退款总额
 * +"submitTime": 提交时间
 * +"successTime": 退款成功时间
 * +"refundId": 集体保险退款单
 * +"statusName": 退款状态
 */
public class RefundNote implements Parcelable {
    /**
     * Android looks this field up by the name CREATOR when it rebuilds a RefundNote from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<RefundNote> CREATOR = new Creator<RefundNote>() {
        @Override
        public RefundNote createFromParcel(Parcel in) {
            return new RefundNote(in);
        }

        @Override
        public RefundNote[] newArray(int size) {
            return new RefundNote[size];
        }
    };
    /**
     * amount: 金额
     * createTime: 提交退款申请日期
     * month:  日期中 月份
     * refundId: 退款ID
     * policyId: 保单ID
     * policyName: 保单名称
     * year: 日期中 年份
     */

    private double amount;
    /**
     * A long, while submitTime and successTime are Strings; the three are separate values and
     * nothing here converts between them.
     */
    private long createTime;
    private String month;
    private String refundId;
    private int policyId;
    private String policyName;
    private String year;
    private String bankCardCode;
    private String bankId;
    private String bankName;
    private String groupPolicyName;
    /**
     * A boxed Double, so an absent amount stays null, unlike the primitive amount above, which
     * defaults to 0.0.
     */
    private Double refundAmount;
    private String submitTime;
    private String successTime;
    private String statusName;
    private String preRefundId;

    public String getPreRefundId() {
        return preRefundId;
    }

    public void setPreRefundId(String preRefundId) {
        this.preRefundId = preRefundId;
    }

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

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public int getPolicyId() {
        return policyId;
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

    public String getBankCardCode() {
        return bankCardCode;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }

    public String getBankId() {
        return bankId;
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

    public String getGroupPolicyName() {
        return groupPolicyName;
    }

    public void setGroupPolicyName(String groupPolicyName) {
        this.groupPolicyName = groupPolicyName;
    }

    /**
     * May return null; unboxing the result into a double without a check throws
     * NullPointerException.
     */
    public Double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public RefundNote() {
    }

    /**
     * The order of reads must match writeToParcel exactly: double, long, string, string, int, then
     * strings, then refundAmount as a nullable value.
     */
    protected RefundNote(Parcel in) {
        amount = in.readDouble();
        createTime = in.readLong();
        month = in.readString();
        refundId = in.readString();
        // Read with readInt because writeInt stored it; a policyId of 0 could be unset or a real
        // 0, and the parcel cannot tell the two apart.
        policyId = in.readInt();
        policyName = in.readString();
        year = in.readString();
        bankCardCode = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        groupPolicyName = in.readString();
        submitTime = in.readString();
        successTime = in.readString();
        preRefundId = in.readString();
        statusName = in.readString();
        // readValue reads back the type tag that writeValue stored, which is how a null
        // refundAmount survives the round trip; it comes last in both methods, so the fixed-type
        // reads before it never depend on it.
        refundAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused and every field is written, nulls included; preRefundId sits between
     * successTime and statusName here and in the constructor, not in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeLong(createTime);
        dest.writeString(month);
        dest.writeString(refundId);
        dest.writeInt(policyId);
        dest.writeString(policyName);
        dest.writeString(year);
        dest.writeString(bankCardCode);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(groupPolicyName);
        dest.writeString(submitTime);
        dest.writeString(successTime);
        dest.writeString(preRefundId);
        dest.writeString(statusName);
        dest.writeValue(refundAmount);
    }
}
