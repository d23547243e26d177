/*
 * Holds one account record with identifiers, a status string, several Double amounts and three
 * lists of TradeNote entries, and lets it move between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel work as a pair: writeToParcel emits seven strings and then
 * three typed lists, and the constructor reads them back in the same order, so the two must change
 * together. The Double amounts are reached only through their setters and getters and are not part
 * of the parcel form.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Account implements Parcelable{
    private String applicantId;
    private String code;
    private String groupName;
    private String groupId;
    private String insuranceAccountId;
    private String isQuit;
    /**
     * These amounts are boxed Doubles, so each reads as null until a setter assigns it, and
     * unboxing a null one throws NullPointerException.
     */
    private Double currentAmount;
    private Double initialAmount;
    private String stauts;
    /**
     * All three lists carry TradeNote items and cross the parcel as typed lists, which relies on
     * TradeNote being Parcelable with its own CREATOR.
     */
    private ArrayList<TradeNote> lipeiList;
    private ArrayList<TradeNote> increaseList;
    private ArrayList<TradeNote> decreaseList;
    private Double limitAmount;
    private Double totalAmount;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public Account() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, with groupId coming seventh after stauts
     * rather than next to groupName; moving one read shifts every later value into the wrong
     * field.
     */
    protected Account(Parcel in) {
        applicantId = in.readString();
        code = in.readString();
        groupName = in.readString();
        insuranceAccountId = in.readString();
        isQuit = in.readString();
        stauts = in.readString();
        groupId = in.readString();
        // Each list is rebuilt item by item with TradeNote.CREATOR, and a list written as null
        // comes back null rather than empty.
        lipeiList = in.createTypedArrayList(TradeNote.CREATOR);
        increaseList = in.createTypedArrayList(TradeNote.CREATOR);
        decreaseList = in.createTypedArrayList(TradeNote.CREATOR);
    }

    /**
     * Android finds this field by name when unparcelling an Account, so it must stay public,
     * static and called CREATOR.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getInsuranceAccountId() {
        return insuranceAccountId;
    }

    public void setInsuranceAccountId(String insuranceAccountId) {
        this.insuranceAccountId = insuranceAccountId;
    }

    public String getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(String isQuit) {
        this.isQuit = isQuit;
    }

    public Double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(Double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public Double getInitialAmount() {
        return initialAmount;
    }

    public void setInitialAmount(Double initialAmount) {
        this.initialAmount = initialAmount;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    public Double getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The getters hand out the stored list itself, so changes a caller makes show up in this
     * Account and in any later parcel write.
     */
    public ArrayList<TradeNote> getLipeiList() {
        return lipeiList;
    }

    public void setLipeiList(ArrayList<TradeNote> lipeiList) {
        this.lipeiList = lipeiList;
    }

    public ArrayList<TradeNote> getIncreaseList() {
        return increaseList;
    }

    public void setIncreaseList(ArrayList<TradeNote> increaseList) {
        this.increaseList = increaseList;
    }

    public ArrayList<TradeNote> getDecreaseList() {
        return decreaseList;
    }

    public void setDecreaseList(ArrayList<TradeNote> decreaseList) {
        this.decreaseList = decreaseList;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An object rebuilt from this parcel gets null for currentAmount, initialAmount, limitAmount
     * and totalAmount, since none of them is written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicantId);
        dest.writeString(code);
        dest.writeString(groupName);
        dest.writeString(insuranceAccountId);
        dest.writeString(isQuit);
        dest.writeString(stauts);
        dest.writeString(groupId);
        dest.writeTypedList(lipeiList);
        dest.writeTypedList(increaseList);
        dest.writeTypedList(decreaseList);
    }
}
