/*
 * Notification message that can be passed between Android components as a Parcel. writeToParcel
 * writes the eleven fields in a fixed order, three ints and eight strings, and the Parcel
 * constructor reads them back in exactly the same order and types; the platform rebuilds instances
 * through CREATOR. The public no-arg constructor and the setters let code build a message
 * directly.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyMessage implements Parcelable {
    private int appMessageType;
    private String content;
    private int id;
    private String customerId;
    private String description;
    private String deviceToken;
    private int messageid;
    private String islook;
    private String isSuccess;
    private String noticetime;
    private String label;

    public NotifyMessage() {
    }

    /**
     * Must read in the same sequence and types as writeToParcel: a Parcel carries no field names,
     * so adding, removing or reordering a field on one side only makes every later read return the
     * wrong value.
     */
    protected NotifyMessage(Parcel in) {
        appMessageType = in.readInt();
        content = in.readString();
        id = in.readInt();
        customerId = in.readString();
        description = in.readString();
        deviceToken = in.readString();
        messageid = in.readInt();
        islook = in.readString();
        isSuccess = in.readString();
        noticetime = in.readString();
        label = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR to unparcel the class;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appMessageType);
        dest.writeString(content);
        dest.writeInt(id);
        dest.writeString(customerId);
        dest.writeString(description);
        dest.writeString(deviceToken);
        dest.writeInt(messageid);
        dest.writeString(islook);
        dest.writeString(isSuccess);
        dest.writeString(noticetime);
        dest.writeString(label);
    }

    public void setAppMessageType(int appMessageType) {
        this.appMessageType = appMessageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMessageid(int messageid) {
        this.messageid = messageid;
    }

    public String getIslook() {
        return islook;
    }

    public void setIslook(String islook) {
        this.islook = islook;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(String noticetime) {
        this.noticetime = noticetime;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
