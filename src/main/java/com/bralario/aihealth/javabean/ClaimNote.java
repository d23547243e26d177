/*
 * Holds one claim record as a Parcelable for passing between Android components: refund amounts,
 * payee bank details, a status name, the diagnosis, and submit and success times. The setters
 * store values unchecked. writeToParcel and the protected ClaimNote(Parcel) constructor move all
 * eleven fields in one shared order, which differs from the declaration order.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimNote implements Parcelable {
    /**
     * The three refund amounts are doubles, so arithmetic on them can carry binary fraction error;
     * for example, 0.1 + 0.2 yields 0.30000000000000004. Round them where they are shown.
     */
    private double additionalRiskRefund;
    private String statusName;
    private String bankCardCode;
    private String bankId;
    private String bankName;
    private String groupPolicyName;
    private double publicAccountRefund;
    private double refundAmount;
    /**
     * Both times are longs and read 0 until set.
     */
    private long submitTime;
    private long successTime;
    private String diagnosisName;
    /**
     * Leaves the amounts at 0.0, the times at 0 and the strings at null.
     */
    public ClaimNote() {

    }

    public double getAdditionalRiskRefund() {
        return additionalRiskRefund;
    }

    public void setAdditionalRiskRefund(double additionalRiskRefund) {
        this.additionalRiskRefund = additionalRiskRefund;
    }
    public String getStatusName() {
        return statusName;
    }
    public void setStatusName(String statusName) {
        this.statusName = statusName;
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

    public double getPublicAccountRefund() {
        return publicAccountRefund;
    }

    public void setPublicAccountRefund(double publicAccountRefund) {
        this.publicAccountRefund = publicAccountRefund;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public String getDiagnosisName() {
        return diagnosisName;
    }
    public void setDiagnosisName(String diagnosisName) {
        this.diagnosisName = diagnosisName;
    }

    /**
     * Android rebuilds a ClaimNote through this static CREATOR. newArray only allocates an array
     * of nulls.
     */
    public static final Creator<ClaimNote> CREATOR = new Creator<ClaimNote>() {
        @Override
        public ClaimNote createFromParcel(Parcel in) {
            return new ClaimNote(in);
        }

        @Override
        public ClaimNote[] newArray(int size) {
            return new ClaimNote[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: the doubles and bank strings first, then both
     * times, and statusName and diagnosisName last, even though statusName is declared second.
     * Reordering a read without the matching write shifts every later value, so a double could be
     * read where a string was written.
     */
    protected ClaimNote(Parcel in) {
        additionalRiskRefund = in.readDouble();
        bankCardCode = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        groupPolicyName = in.readString();
        publicAccountRefund = in.readDouble();
        refundAmount = in.readDouble();
        submitTime = in.readLong();
        successTime = in.readLong();
        statusName = in.readString();
        diagnosisName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with the Parcel method for its type. The flags argument i is not used, and
     * describeContents returns 0 because no field is a file descriptor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(additionalRiskRefund);
        parcel.writeString(bankCardCode);
        parcel.writeString(bankId);
        parcel.writeString(bankName);
        parcel.writeString(groupPolicyName);
        parcel.writeDouble(publicAccountRefund);
        parcel.writeDouble(refundAmount);
        parcel.writeLong(submitTime);
        parcel.writeLong(successTime);
        parcel.writeString(statusName);
        parcel.writeString(diagnosisName);
    }
}
