/*
 * Holds a user's profile and session data: identifiers, contact details, flags that pick which
 * page to show, membership data, timestamps and a token. Every field has a matching getter and
 * setter that assign without checks, so any field can be null, zero or false until a caller fills
 * it.
 */
package com.bralario.aihealth.javabean;

public class User {
    private String channelUserKey;
    private String userId;
    /**
     * The target URL is a plain string; nothing here checks that it parses.
     */
    private String targetUrl;
    private String unionId;
    private String weixinAvatar;
    private String nickName;
    private String mobileNumber;
    /**
     * Application id is an int and reads 0 until set.
     */
    private int applicationId;
    /**
     * Boolean fields default to false, so a fresh User reports gaint, bindingMobileNumber and
     * goPwdPage all as false.
     */
    private boolean gaint;
    private String usersign;
    /**
     * A primitive boolean, so an unset value cannot be told apart from an explicit false.
     */
    private boolean bindingMobileNumber;
    private boolean goPwdPage;
    private String slogan;
    /**
     * Deadline and registerTime are longs; this class fixes no unit for them, and both read 0
     * until set.
     */
    private long deadline;
    /**
     * Despite its name, categoryList is a single String, not a collection.
     */
    private String categoryList;
    /**
     * isOpenMember is a string rather than a boolean, so callers compare its text.
     */
    private String isOpenMember;
    private long registerTime;
    /**
     * The token is kept as a plain string field with a getter and setter like every other field.
     */
    private String aixintongToken;

    public String getChannelUserKey() {
        return channelUserKey;
    }

    public void setChannelUserKey(String channelUserKey) {
        this.channelUserKey = channelUserKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getWeixinAvatar() {
        return weixinAvatar;
    }

    public void setWeixinAvatar(String weixinAvatar) {
        this.weixinAvatar = weixinAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public boolean isGaint() {
        return gaint;
    }

    public void setGaint(boolean gaint) {
        this.gaint = gaint;
    }

    public String getUsersign() {
        return usersign;
    }

    public void setUsersign(String usersign) {
        this.usersign = usersign;
    }

    public boolean isBindingMobileNumber() {
        return bindingMobileNumber;
    }

    public void setBindingMobileNumber(boolean bindingMobileNumber) {
        this.bindingMobileNumber = bindingMobileNumber;
    }

    public boolean isGoPwdPage() {
        return goPwdPage;
    }

    public void setGoPwdPage(boolean goPwdPage) {
        this.goPwdPage = goPwdPage;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public String getIsOpenMember() {
        return isOpenMember;
    }

    public void setIsOpenMember(String isOpenMember) {
        this.isOpenMember = isOpenMember;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getAixintongToken() {
        return aixintongToken;
    }

    public void setAixintongToken(String aixintongToken) {
        this.aixintongToken = aixintongToken;
    }
}
