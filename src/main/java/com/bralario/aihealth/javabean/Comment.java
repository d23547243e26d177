/*
 * Holds a comment's text plus four string fields and implements Parcelable so it can travel
 * between components. The Parcel constructor and writeToParcel move the five strings in the same
 * order.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    private String content;
    /**
     * isGaint and isAtKefu are strings, not booleans, and their accepted values are not defined
     * here.
     */
    private String isGaint;
    private String insuredName;
    private String customerGender;
    private String isAtKefu;

    public Comment() {
    }

    /**
     * Reads content, isGaint, insuredName, customerGender and isAtKefu in that order to match
     * writeToParcel, so the two methods must be changed together.
     */
    protected Comment(Parcel in) {
        content = in.readString();
        isGaint = in.readString();
        insuredName = in.readString();
        customerGender = in.readString();
        isAtKefu = in.readString();
    }

    /**
     * Required by Parcelable to rebuild Comment objects and arrays from a Parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(isGaint);
        dest.writeString(insuredName);
        dest.writeString(customerGender);
        dest.writeString(isAtKefu);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * isGaint and customerGender can be set but have no getters here.
     */
    public void setIsGaint(String isGaint) {
        this.isGaint = isGaint;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setCustomerGender(String customerGender) {
        this.customerGender = customerGender;
    }

    public String getIsAtKefu() {
        return isAtKefu;
    }

    public void setIsAtKefu(String isAtKefu) {
        this.isAtKefu = isAtKefu;
    }
}
