/*
 * Carries one record with applicant, insured person, school, group, contract and policy details,
 * along with amounts, two boolean flags, dates kept as strings and a remark, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle all 29
 * fields in one fixed order, and that order is the only thing linking a written value to its field
 * on the reading side. Booleans cross as single bytes, doubles and ints in their own form, and
 * everything else as strings.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class Baodan implements Parcelable{
    private String applicantId;
    private String applicantIdcard;
    private String applicantName;
    private String school;
    private String groupclass;
    private String grade;
    /**
     * A primitive double, so it reads 0.0 rather than null when never set; the same holds for the
     * other double and int fields in this class.
     */
    private double groupAmount;
    private String groupName;
    private String groupId;
    /**
     * claimFlag and observePeriod are true booleans, while quitFlag below is a String.
     */
    private boolean claimFlag;
    private String quitFlag;
    private String contractCode;
    private String contractId;
    private String insuredId;
    private String insuredIdNumber;
    private String insuredName;
    private String mobile;
    /**
     * Both dates are held as plain strings; this class does no parsing or checking of their
     * format.
     */
    private String invalidDate;
    private boolean observePeriod;
    private int policyId;
    private String policyName;
    /**
     * Held as text, while BaodanMember keeps its price as an int, so moving a value between the
     * two needs a conversion.
     */
    private String price;
    /**
     * An int code whose values this class neither checks nor interprets.
     */
    private int status;
    private String validDate;
    private String socialNumber;

    public String getSocialNumber() {
        return socialNumber;
    }

    public void setSocialNumber(String socialNumber) {
        this.socialNumber = socialNumber;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public boolean isClaimFlag() {
        return claimFlag;
    }

    public void setClaimFlag(boolean claimFlag) {
        this.claimFlag = claimFlag;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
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

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public boolean isObservePeriod() {
        return observePeriod;
    }

    public void setObservePeriod(boolean observePeriod) {
        this.observePeriod = observePeriod;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getApplicantIdcard() {
        return applicantIdcard;
    }

    public void setApplicantIdcard(String applicantIdcard) {
        this.applicantIdcard = applicantIdcard;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getGroupclass() {
        return groupclass;
    }

    public void setGroupclass(String groupclass) {
        this.groupclass = groupclass;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public double getGroupAmount() {
        return groupAmount;
    }

    public void setGroupAmount(double groupAmount) {
        this.groupAmount = groupAmount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getInsuredIdNumber() {
        return insuredIdNumber;
    }

    public void setInsuredIdNumber(String insuredIdNumber) {
        this.insuredIdNumber = insuredIdNumber;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getAdditionnalRisk() {
        return additionnalRisk;
    }

    public void setAdditionnalRisk(double additionnalRisk) {
        this.additionnalRisk = additionnalRisk;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPublicAmount() {
        return publicAmount;
    }

    public void setPublicAmount(double publicAmount) {
        this.publicAmount = publicAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Declared after their accessors, which Java allows; in the parcel they are written after
     * validDate and before remark's neighbour socialNumber, following writeToParcel rather than
     * this layout.
     */
    private double additionnalRisk;
    private double amount;
    private double publicAmount;
    private String remark;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Despite the is prefix usually kept for booleans, this returns the String quitFlag exactly as
     * stored, possibly null.
     */
    public String isQuitFlag() {
        return quitFlag;
    }

    public void setQuitFlag(String quitFlag) {
        this.quitFlag = quitFlag;
    }

    /**
     * Leaves strings null and numbers and flags at zero or false, for code that fills the object
     * through setters.
     */
    public Baodan() {

    }

    /**
     * Reads in the order writeToParcel writes, not in field declaration order: groupId follows
     * groupName, and the four fields declared further down come after validDate, with socialNumber
     * last. Reading one slot out of place shifts every later value and can mix a string read into
     * a number slot.
     */
    protected Baodan(Parcel in) {
        applicantId = in.readString();
        applicantIdcard = in.readString();
        applicantName = in.readString();
        school = in.readString();
        groupclass = in.readString();
        grade = in.readString();
        groupAmount = in.readDouble();
        groupName = in.readString();
        groupId = in.readString();
        // A byte of 1 written for true reads back as true; any nonzero byte would also count as
        // true.
        claimFlag = in.readByte() != 0;
        quitFlag = in.readString();
        contractCode = in.readString();
        contractId = in.readString();
        insuredId = in.readString();
        insuredIdNumber = in.readString();
        insuredName = in.readString();
        mobile = in.readString();
        invalidDate = in.readString();
        observePeriod = in.readByte() != 0;
        policyId = in.readInt();
        policyName = in.readString();
        price = in.readString();
        status = in.readInt();
        validDate = in.readString();
        additionnalRisk = in.readDouble();
        amount = in.readDouble();
        publicAmount = in.readDouble();
        remark = in.readString();
        socialNumber = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild Baodan objects from a Parcel, so it must stay
     * public, static and called CREATOR.
     */
    public static final Creator<Baodan> CREATOR = new Creator<Baodan>() {
        @Override
        public Baodan createFromParcel(Parcel in) {
            return new Baodan(in);
        }

        @Override
        public Baodan[] newArray(int size) {
            return new Baodan[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field needs a write here and a read at the matching position in the Parcel
     * constructor; adding only one of them misaligns every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicantId);
        dest.writeString(applicantIdcard);
        dest.writeString(applicantName);
        dest.writeString(school);
        dest.writeString(groupclass);
        dest.writeString(grade);
        dest.writeDouble(groupAmount);
        dest.writeString(groupName);
        dest.writeString(groupId);
        // True goes out as the byte 1 and false as 0, matching the != 0 test on the reading side.
        dest.writeByte((byte) (claimFlag ? 1 : 0));
        dest.writeString(quitFlag);
        dest.writeString(contractCode);
        dest.writeString(contractId);
        dest.writeString(insuredId);
        dest.writeString(insuredIdNumber);
        dest.writeString(insuredName);
        dest.writeString(mobile);
        dest.writeString(invalidDate);
        dest.writeByte((byte) (observePeriod ? 1 : 0));
        dest.writeInt(policyId);
        dest.writeString(policyName);
        dest.writeString(price);
        dest.writeInt(status);
        dest.writeString(validDate);
        dest.writeDouble(additionnalRisk);
        dest.writeDouble(amount);
        dest.writeDouble(publicAmount);
        dest.writeString(remark);
        dest.writeString(socialNumber);
    }
}
