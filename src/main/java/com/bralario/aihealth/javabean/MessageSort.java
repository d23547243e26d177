/*
 * Groups notification messages into five categories, each with its own count and its own list of
 * NotifyMessage. It also has five JSONArray slots. As a Parcelable it can pass between Android
 * components. writeToParcel writes the five counts and then the five lists, and the protected
 * constructor reads them back in the same order. The JSONArray fields are not written, so a copy
 * rebuilt from a Parcel has them null.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;

/**
 * 消息分类的实体类
 */
public class MessageSort implements Parcelable {

    /**
     * claimAssistantMessageCount : 0 //理赔小助手
     * groupSecretMessageCount : 1 //组队秘函
     * healthAngelCount : 0 //健康小天使
     * loveCareMessageCount : 1//关爱通讯录
     * paymentElfMessageCount : 1
     * claimAssistantMessageList : []
     * groupSecretMessageList : []
     * healthAngelList : []
     * loveCareMessageList : []
     * paymentElfMessageList : []
     */

    private int claimAssistantMessageCount;
    /**
     * The counts are stored apart from the lists, and nothing here works out a count from a list
     * size, so a count of 1 can sit beside an empty or null list.
     */
    private int groupSecretMessageCount;
    private int healthAngelCount;
    private int loveCareMessageCount;
    private int paymentElfMessageCount;
    /**
     * Every list holds NotifyMessage items, and those items travel through the parcel using
     * NotifyMessage.CREATOR.
     */
    private List<NotifyMessage> claimAssistantMessageList;
    private List<NotifyMessage> groupSecretMessageList;
    private List<NotifyMessage> healthAngelList;
    private List<NotifyMessage> loveCareMessageList;
    private List<NotifyMessage> paymentElfMessageList;
    /**
     * These arrays exist only on the instance that set them, because the parcel code never writes
     * or reads them.
     */
    private JSONArray arrayClaim;
    private JSONArray arrayGroup;
    private JSONArray arrayhealthAngel;
    private JSONArray arrayLoveCare;
    private JSONArray arrayPayment;


    /**
     * The no-argument constructor leaves all counts at 0 and all lists and arrays null, ready to
     * be filled through the setters.
     */
    public MessageSort() {
    }

    /**
     * The reads must follow writeToParcel exactly: five ints, then five typed lists, in the same
     * category order. Swapping any two would put one category's data into another field or corrupt
     * the reads that follow.
     */
    protected MessageSort(Parcel in) {
        claimAssistantMessageCount = in.readInt();
        groupSecretMessageCount = in.readInt();
        healthAngelCount = in.readInt();
        loveCareMessageCount = in.readInt();
        paymentElfMessageCount = in.readInt();
        // createTypedArrayList gives null when the matching list was written as null, so a null
        // list stays null after a round trip.
        claimAssistantMessageList = in.createTypedArrayList(NotifyMessage.CREATOR);
        groupSecretMessageList = in.createTypedArrayList(NotifyMessage.CREATOR);
        healthAngelList = in.createTypedArrayList(NotifyMessage.CREATOR);
        loveCareMessageList = in.createTypedArrayList(NotifyMessage.CREATOR);
        paymentElfMessageList = in.createTypedArrayList(NotifyMessage.CREATOR);
    }

    /**
     * The Android framework finds this static CREATOR by name and uses it to rebuild instances
     * from a Parcel. Removing or renaming it breaks unparcelling.
     */
    public static final Creator<MessageSort> CREATOR = new Creator<MessageSort>() {
        @Override
        public MessageSort createFromParcel(Parcel in) {
            return new MessageSort(in);
        }

        @Override
        public MessageSort[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new MessageSort[size];
        }
    };

    public int getClaimAssistantMessageCount() {
        return claimAssistantMessageCount;
    }

    public void setClaimAssistantMessageCount(int claimAssistantMessageCount) {
        this.claimAssistantMessageCount = claimAssistantMessageCount;
    }

    public int getGroupSecretMessageCount() {
        return groupSecretMessageCount;
    }

    public void setGroupSecretMessageCount(int groupSecretMessageCount) {
        this.groupSecretMessageCount = groupSecretMessageCount;
    }

    public int getHealthAngelCount() {
        return healthAngelCount;
    }

    public void setHealthAngelCount(int healthAngelCount) {
        this.healthAngelCount = healthAngelCount;
    }

    public int getLoveCareMessageCount() {
        return loveCareMessageCount;
    }

    public void setLoveCareMessageCount(int loveCareMessageCount) {
        this.loveCareMessageCount = loveCareMessageCount;
    }

    public int getPaymentElfMessageCount() {
        return paymentElfMessageCount;
    }

    public void setPaymentElfMessageCount(int paymentElfMessageCount) {
        this.paymentElfMessageCount = paymentElfMessageCount;
    }

    public List<NotifyMessage> getClaimAssistantMessageList() {
        return claimAssistantMessageList;
    }

    public void setClaimAssistantMessageList(List<NotifyMessage> claimAssistantMessageList) {
        this.claimAssistantMessageList = claimAssistantMessageList;
    }

    public List<NotifyMessage> getGroupSecretMessageList() {
        return groupSecretMessageList;
    }

    public void setGroupSecretMessageList(List<NotifyMessage> groupSecretMessageList) {
        this.groupSecretMessageList = groupSecretMessageList;
    }

    public List<NotifyMessage> getHealthAngelList() {
        return healthAngelList;
    }

    public void setHealthAngelList(List<NotifyMessage> healthAngelList) {
        this.healthAngelList = healthAngelList;
    }

    public List<NotifyMessage> getLoveCareMessageList() {
        return loveCareMessageList;
    }

    public void setLoveCareMessageList(List<NotifyMessage> loveCareMessageList) {
        this.loveCareMessageList = loveCareMessageList;
    }

    public List<NotifyMessage> getPaymentElfMessageList() {
        return paymentElfMessageList;
    }

    public void setPaymentElfMessageList(List<NotifyMessage> paymentElfMessageList) {
        this.paymentElfMessageList = paymentElfMessageList;
    }

    public JSONArray getArrayClaim() {
        return arrayClaim;
    }

    public void setArrayClaim(JSONArray arrayClaim) {
        this.arrayClaim = arrayClaim;
    }

    public JSONArray getArrayGroup() {
        return arrayGroup;
    }

    public void setArrayGroup(JSONArray arrayGroup) {
        this.arrayGroup = arrayGroup;
    }

    public JSONArray getArrayhealthAngel() {
        return arrayhealthAngel;
    }

    public void setArrayhealthAngel(JSONArray arrayhealthAngel) {
        this.arrayhealthAngel = arrayhealthAngel;
    }

    public JSONArray getArrayLoveCare() {
        return arrayLoveCare;
    }

    public void setArrayLoveCare(JSONArray arrayLoveCare) {
        this.arrayLoveCare = arrayLoveCare;
    }

    public JSONArray getArrayPayment() {
        return arrayPayment;
    }

    public void setArrayPayment(JSONArray arrayPayment) {
        this.arrayPayment = arrayPayment;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five counts are written first, and their order must match the constructor's reads.
        dest.writeInt(claimAssistantMessageCount);
        dest.writeInt(groupSecretMessageCount);
        dest.writeInt(healthAngelCount);
        dest.writeInt(loveCareMessageCount);
        dest.writeInt(paymentElfMessageCount);
        // writeTypedList accepts a null list and marks it so the reading side gets null back. Each
        // element is written through its own writeToParcel.
        dest.writeTypedList(claimAssistantMessageList);
        dest.writeTypedList(groupSecretMessageList);
        dest.writeTypedList(healthAngelList);
        dest.writeTypedList(loveCareMessageList);
        dest.writeTypedList(paymentElfMessageList);
    }
}
