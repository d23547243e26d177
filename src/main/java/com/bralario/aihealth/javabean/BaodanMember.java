/*
 * Carries one member entry with class, grade, group and school ids and names, inviter and
 * applicant details, a list of member strings, a status id, a few int settings and six boolean
 * flags, and passes it between Android components as a Parcelable. The public Parcel constructor
 * and writeToParcel walk the same 27 fields in the same order, with booleans as bytes, ints as
 * ints, membersList as a string list and the rest as strings. Any change to one of those two
 * methods must be mirrored in the other.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BaodanMember implements Parcelable{

    /**
     * The six boolean fields default to false and each crosses the parcel as one byte, 1 for true
     * and 0 for false.
     */
    private boolean canAccept;
    private String groupclassId;
    private String groupclassName;
    private String gradeId;
    private String gradeName;
    private String groupId;
    private String groupName;
    private String inviter;
    private String inviterId;
    /**
     * periodInMonth, policyId, price, underDays and statusId are primitive ints, so they read as 0
     * when never set.
     */
    private int periodInMonth;
    private int policyId;
    /**
     * An int, so it holds whole numbers only, unlike the String price kept in Baodan.
     */
    private int price;
    private String schoolId;
    private String schoolName;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back null and an empty one comes back empty.
     */
    private ArrayList<String> membersList;
    private int underDays;
    private String applicantCaller;
    private String applicantId;
    private boolean canApprove;
    private boolean canPay;
    /**
     * A boolean despite its name, read through isCreateBy.
     */
    private boolean createBy;
    private boolean self;
    private String insuredId;
    private String weixinAvatar;
    private int statusId;
    private boolean sameClass;
    private String customerId;

    /**
     * Unlike Account and Baodan, this Parcel constructor is public, so outside code can build a
     * member straight from a Parcel positioned at its data. Reads follow writeToParcel exactly,
     * with groupclassName right after groupclassId and membersList between schoolName and
     * underDays; one read out of place shifts every later value.
     */
    public BaodanMember(Parcel in) {
        canAccept = in.readByte() != 0;
        groupclassId = in.readString();
        groupclassName = in.readString();
        gradeId = in.readString();
        gradeName = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        inviter = in.readString();
        inviterId = in.readString();
        periodInMonth = in.readInt();
        policyId = in.readInt();
        price = in.readInt();
        schoolId = in.readString();
        schoolName = in.readString();
        // The list arrives as a new ArrayList, or null when null was written.
        membersList = in.createStringArrayList();
        underDays = in.readInt();
        applicantCaller = in.readString();
        applicantId = in.readString();
        canApprove = in.readByte() != 0;
        canPay = in.readByte() != 0;
        createBy = in.readByte() != 0;
        self = in.readByte() != 0;
        insuredId = in.readString();
        weixinAvatar = in.readString();
        statusId = in.readInt();
        sameClass = in.readByte() != 0;
        customerId = in.readString();
    }

    /**
     * Leaves strings and the list null and numbers and flags at zero or false, for filling through
     * setters.
     */
    public BaodanMember() {

    }

    /**
     * Android looks this field up by name to rebuild BaodanMember objects, so it must stay public,
     * static and called CREATOR.
     */
    public static final Creator<BaodanMember> CREATOR = new Creator<BaodanMember>() {
        @Override
        public BaodanMember createFromParcel(Parcel in) {
            return new BaodanMember(in);
        }

        @Override
        public BaodanMember[] newArray(int size) {
            return new BaodanMember[size];
        }
    };

    public boolean isCanAccept() {
        return canAccept;
    }

    public void setCanAccept(boolean canAccept) {
        this.canAccept = canAccept;
    }

    public String getGroupclassId() {
        return groupclassId;
    }

    public void setGroupclassId(String groupclassId) {
        this.groupclassId = groupclassId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGroupId() {
        return groupId;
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

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Returns the stored list itself, so changes through it show in this object and in any later
     * parcel write.
     */
    public ArrayList<String> getMembersList() {
        return membersList;
    }

    public void setMembersList(ArrayList<String> membersList) {
        this.membersList = membersList;
    }

    public String getApplicantCaller() {
        return applicantCaller;
    }

    public void setApplicantCaller(String applicantCaller) {
        this.applicantCaller = applicantCaller;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public boolean isCanApprove() {
        return canApprove;
    }

    public void setCanApprove(boolean canApprove) {
        this.canApprove = canApprove;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public boolean isCreateBy() {
        return createBy;
    }

    public void setCreateBy(boolean createBy) {
        this.createBy = createBy;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getInsuredId() {
        return insuredId;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }

    public String getWeixinAvatar() {
        return weixinAvatar;
    }

    public void setWeixinAvatar(String weixinAvatar) {
        this.weixinAvatar = weixinAvatar;
    }

    public String getGroupclassName() {
        return groupclassName;
    }

    public void setGroupclassName(String groupclassName) {
        this.groupclassName = groupclassName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getPeriodInMonth() {
        return periodInMonth;
    }

    public void setPeriodInMonth(int periodInMonth) {
        this.periodInMonth = periodInMonth;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getUnderDays() {
        return underDays;
    }

    public void setUnderDays(int underDays) {
        this.underDays = underDays;
    }

    public boolean isSameClass() {
        return sameClass;
    }

    public void setSameClass(boolean sameClass) {
        this.sameClass = sameClass;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * A new field needs a write here and a read at the same position in the Parcel constructor; a
     * mismatch misaligns every field that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canAccept ? 1 : 0));
        dest.writeString(groupclassId);
        dest.writeString(groupclassName);
        dest.writeString(gradeId);
        dest.writeString(gradeName);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(inviter);
        dest.writeString(inviterId);
        dest.writeInt(periodInMonth);
        dest.writeInt(policyId);
        dest.writeInt(price);
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        // Pairs with createStringArrayList on the reading side, which records null and empty lists
        // distinctly.
        dest.writeStringList(membersList);
        dest.writeInt(underDays);
        dest.writeString(applicantCaller);
        dest.writeString(applicantId);
        dest.writeByte((byte) (canApprove ? 1 : 0));
        dest.writeByte((byte) (canPay ? 1 : 0));
        dest.writeByte((byte) (createBy ? 1 : 0));
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeString(insuredId);
        dest.writeString(weixinAvatar);
        // An int code whose values this class does not check.
        dest.writeInt(statusId);
        dest.writeByte((byte) (sameClass ? 1 : 0));
        dest.writeString(customerId);
    }
}
