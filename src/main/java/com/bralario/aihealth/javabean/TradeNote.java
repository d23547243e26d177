/*
 * Holds one trade entry with three amounts, a member name, occurrence date, register id and type,
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the seven
 * fields in a fixed order and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two methods must change together.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeNote implements Parcelable {
    /**
     * Amounts are doubles, so sums across entries may show binary rounding.
     */
    private double amount;
    private double additionalInsuranceAmount;
    private double publicAccountAmount;
    private String memberName;
    private String occurDate;
    private int registerId;
    private int type;

    public TradeNote() {
    }

    /**
     * Reads three doubles, then two strings, then two ints exactly as writeToParcel wrote them;
     * reordering either side shifts every later field.
     */
    protected TradeNote(Parcel in) {
        amount = in.readDouble();
        additionalInsuranceAmount = in.readDouble();
        publicAccountAmount = in.readDouble();
        memberName = in.readString();
        occurDate = in.readString();
        registerId = in.readInt();
        type = in.readInt();
    }

    /**
     * Android uses this factory to rebuild instances and to size arrays when unparcelling.
     */
    public static final Creator<TradeNote> CREATOR = new Creator<TradeNote>() {
        @Override
        public TradeNote createFromParcel(Parcel in) {
            return new TradeNote(in);
        }

        @Override
        public TradeNote[] newArray(int size) {
            return new TradeNote[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeDouble(additionalInsuranceAmount);
        dest.writeDouble(publicAccountAmount);
        dest.writeString(memberName);
        dest.writeString(occurDate);
        dest.writeInt(registerId);
        dest.writeInt(type);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAdditionalInsuranceAmount(double additionalInsuranceAmount) {
        this.additionalInsuranceAmount = additionalInsuranceAmount;
    }

    public void setPublicAccountAmount(double publicAccountAmount) {
        this.publicAccountAmount = publicAccountAmount;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public int getRegisterId() {
        return registerId;
    }

    public void setRegisterId(int registerId) {
        this.registerId = registerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
