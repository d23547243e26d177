/*
 * Holds seven nullable strings describing a doctor contact (IM url, user sign, doctor id, channel
 * key, name, mobile, avatar) and lets Android move the object between components as a Parcelable.
 * Callers either fill a blank instance through the setters or get one rebuilt by CREATOR, which
 * hands the Parcel to the protected constructor. writeToParcel and that constructor must stay in
 * step, because a Parcel gives strings back by position, not by name.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 建立聊天后需要保存的医生的信息
 */
public class UserDoctor implements Parcelable {
    private String targetUrl;//IM 接口的url
    private String name;//用户名
    private String mobile;//手机号
    private String userSign;//IM 接口的user_Sign
    private String doctorId;//医生ID
    private String channelUserKey;//频道key

    /**
     * Avatar field, kept in the Parcel like the others; it is written and read last.
     */
    private String doctorAvator;

    public UserDoctor() {

    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getChannelUserKey() {
        return channelUserKey;
    }

    public void setChannelUserKey(String channelUserKey) {
        this.channelUserKey = channelUserKey;
    }

    public String getDoctorAvator() {
        return doctorAvator;
    }

    public void setDoctorAvator(String doctorAvator) {
        this.doctorAvator = doctorAvator;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel reads one
     * object through the Parcel constructor, and newArray only allocates a null-filled array of
     * the requested size.
     */
    public static final Creator<UserDoctor> CREATOR = new Creator<UserDoctor>() {
        @Override
        public UserDoctor createFromParcel(Parcel in) {
            return new UserDoctor(in);
        }

        @Override
        public UserDoctor[] newArray(int size) {
            return new UserDoctor[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is targetUrl, name, mobile, userSign, doctorId, channelUserKey,
        // doctorAvator. A new field must be appended here and read at the same position in the
        // Parcel constructor.
        dest.writeString(targetUrl);

        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(userSign);
        dest.writeString(doctorId);
        dest.writeString(channelUserKey);
        dest.writeString(doctorAvator);
    }

    protected UserDoctor(Parcel in) {
        // Reads the seven strings in exactly the order writeToParcel wrote them.
        // Parcel.writeString accepts null and readString returns it, so a null field comes back
        // null.
        this.targetUrl = in.readString();

        this.name = in.readString();
        this.mobile = in.readString();
        this.userSign = in.readString();
        this.doctorId = in.readString();
        this.channelUserKey = in.readString();
        this.doctorAvator = in.readString();
    }
}
