/*
 * Models one feed post that can be passed between Android components: the author's profile and
 * text, its comments, like state, an optional original post it refers to, and an optional help
 * request. Getters and setters give plain access to each field. The Parcelable part writes every
 * field to a Parcel, and the protected constructor reads them back in the same fixed order. That
 * order, not the declaration order, is the contract: writeToParcel and Card(Parcel) must stay in
 * step field by field, or every value after the first mismatch is read into the wrong field.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Card implements Parcelable {

    private String avatar;
    private String content;
    private String createTime;
    private String customerId;
    private String customerName;
    private String customerGender;
    private String insuredPersonName;
    private boolean deleteFlag;
    /**
     * Each element is written with writeTypedList and rebuilt through Comment.CREATOR, so Comment
     * must stay Parcelable for a Card to be parcelled.
     */
    private ArrayList<Comment> commentList;
    private String originalPostCustomerGender;
    private String originalPostInsuredPersonName;

    //判断是否是大V
    private boolean isGiant;
    //点赞的数目
    private int likeCount;
    //是否点过赞
    private boolean likeFlag;

    //原帖的资料
    private String originalAvatar;
    private String originalContent;
    /**
     * Two accessor pairs, getOriginalCustomerId/setOriginalCustomerId and
     * getOriginalPostCustomerId/setOriginalPostCustomerId, read and write this same field.
     */
    private String originalPostCustomerId;
    private ArrayList<String> originalPictureUrl;
    private int postType;
    private int postId;

    private ArrayList<String> postPictureUrl;

    //求助信息
    private String seekhelpAvatar;
    private String seekhelpTime;
    private String seekhelpGender;
    private String seekhelpInsuredName;
    private String seekhelpPostContent;
    private ArrayList<String> seekHelpPostPictureUrl;
    /**
     * These last four fields, seekHelpPostPictureUrl, seekHelpGiantDisplayName, isAnswer and
     * hasOriginalPost, are part of the parcel layout below, written just before seekhelpTime.
     */
    private String seekHelpGiantDisplayName;
    private boolean isAnswer;
    private boolean hasOriginalPost;

    /**
     * Leaves every field at its default: strings and lists null, booleans false, ints 0. Callers
     * fill it through the setters.
     */
    public Card() {

    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this Card.
     */
    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    public String getOriginalPostCustomerGender() {
        return originalPostCustomerGender;
    }

    public void setOriginalPostCustomerGender(String originalPostCustomerGender) {
        this.originalPostCustomerGender = originalPostCustomerGender;
    }

    public String getOriginalPostInsuredPersonName() {
        return originalPostInsuredPersonName;
    }

    public void setOriginalPostInsuredPersonName(String originalPostInsuredPersonName) {
        this.originalPostInsuredPersonName = originalPostInsuredPersonName;
    }

    /**
     * The getter is isGiant and the setter setGiant, dropping the field's is prefix. isAnswer and
     * setAnswer follow the same pattern.
     */
    public boolean isGiant() {
        return isGiant;
    }

    public void setGiant(boolean giant) {
        isGiant = giant;
    }

    /**
     * The setter has no lower bound, so a negative or stale count is stored as given. The parcel
     * carries it as a full int.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * likeFlag and likeCount are separate fields that no setter keeps consistent, so toggling a
     * like means updating both.
     */
    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getOriginalAvatar() {
        return originalAvatar;
    }

    public void setOriginalAvatar(String originalAvatar) {
        this.originalAvatar = originalAvatar;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getOriginalCustomerId() {
        return originalPostCustomerId;
    }

    public void setOriginalCustomerId(String originalPostCustomerId) {
        this.originalPostCustomerId = originalPostCustomerId;
    }

    public ArrayList<String> getOriginalPictureUrl() {
        return originalPictureUrl;
    }

    public void setOriginalPictureUrl(ArrayList<String> originalPictureUrl) {
        this.originalPictureUrl = originalPictureUrl;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public ArrayList<String> getPostPictureUrl() {
        return postPictureUrl;
    }

    public void setPostPictureUrl(ArrayList<String> postPictureUrl) {
        this.postPictureUrl = postPictureUrl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerGender() {
        return customerGender;
    }

    public void setCustomerGender(String customerGender) {
        this.customerGender = customerGender;
    }

    public String getInsuredPersonName() {
        return insuredPersonName;
    }

    public void setInsuredPersonName(String insuredPersonName) {
        this.insuredPersonName = insuredPersonName;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public boolean isHasOriginalPost() {
        return hasOriginalPost;
    }

    public void setHasOriginalPost(boolean hasOriginalPost) {
        this.hasOriginalPost = hasOriginalPost;
    }

    public String getOriginalPostCustomerId() {
        return originalPostCustomerId;
    }

    public void setOriginalPostCustomerId(String originalPostCustomerId) {
        this.originalPostCustomerId = originalPostCustomerId;
    }

    public String getSeekhelpAvatar() {
        return seekhelpAvatar;
    }

    public void setSeekhelpAvatar(String seekhelpAvatar) {
        this.seekhelpAvatar = seekhelpAvatar;
    }

    public String getSeekhelpTime() {
        return seekhelpTime;
    }

    public void setSeekhelpTime(String seekhelpTime) {
        this.seekhelpTime = seekhelpTime;
    }

    public String getSeekhelpGender() {
        return seekhelpGender;
    }

    public void setSeekhelpGender(String seekhelpGender) {
        this.seekhelpGender = seekhelpGender;
    }

    public String getSeekhelpInsuredName() {
        return seekhelpInsuredName;
    }

    public void setSeekhelpInsuredName(String seekhelpInsuredName) {
        this.seekhelpInsuredName = seekhelpInsuredName;
    }

    public String getSeekhelpPostContent() {
        return seekhelpPostContent;
    }

    public void setSeekhelpPostContent(String seekhelpPostContent) {
        this.seekhelpPostContent = seekhelpPostContent;
    }

    public ArrayList<String> getSeekHelpPostPictureUrl() {
        return seekHelpPostPictureUrl;
    }

    public void setSeekHelpPostPictureUrl(ArrayList<String> seekHelpPostPictureUrl) {
        this.seekHelpPostPictureUrl = seekHelpPostPictureUrl;
    }

    public String getSeekHelpGiantDisplayName() {
        return seekHelpGiantDisplayName;
    }

    public void setSeekHelpGiantDisplayName(String seekHelpGiantDisplayName) {
        this.seekHelpGiantDisplayName = seekHelpGiantDisplayName;
    }

    /**
     * Android unparcels a Card through this static CREATOR. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls for the framework to
     * fill.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from a byte,
     * and any nonzero value means true. The list reads return null where the writer wrote a null
     * list, so commentList and the picture URL lists can be null after a round trip rather than
     * empty. Example: a Card with likeFlag true and postPictureUrl null is written as byte 1 plus
     * a null-list marker, and it is rebuilt with likeFlag true and postPictureUrl null.
     */
    protected Card(Parcel in) {
        avatar = in.readString();
        content = in.readString();
        createTime = in.readString();
        customerId = in.readString();
        customerName = in.readString();
        customerGender = in.readString();
        insuredPersonName = in.readString();
        deleteFlag = in.readByte() != 0;
        commentList = in.createTypedArrayList(Comment.CREATOR);
        originalPostCustomerGender = in.readString();
        originalPostInsuredPersonName = in.readString();
        isGiant = in.readByte() != 0;
        likeCount = in.readInt();
        likeFlag = in.readByte() != 0;
        originalAvatar = in.readString();
        originalContent = in.readString();
        originalPostCustomerId = in.readString();
        originalPictureUrl = in.createStringArrayList();
        postType = in.readInt();
        postId = in.readInt();
        postPictureUrl = in.createStringArrayList();
        seekhelpAvatar = in.readString();
        seekhelpGender = in.readString();
        seekhelpInsuredName = in.readString();
        seekhelpPostContent = in.readString();
        seekHelpPostPictureUrl = in.createStringArrayList();
        seekHelpGiantDisplayName = in.readString();
        isAnswer = in.readByte() != 0;
        hasOriginalPost = in.readByte() != 0;
        // This must stay the final read, to match the final write in writeToParcel.
        seekhelpTime = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 30 fields in a fixed order. Booleans go out as one byte, 1 for true and 0 for
     * false, and lists go out with writeTypedList or writeStringList, which also accept null. A
     * new field must be added at the same position here and in Card(Parcel). The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(customerGender);
        dest.writeString(insuredPersonName);
        dest.writeByte((byte) (deleteFlag ? 1 : 0));
        dest.writeTypedList(commentList);
        dest.writeString(originalPostCustomerGender);
        dest.writeString(originalPostInsuredPersonName);
        dest.writeByte((byte) (isGiant ? 1 : 0));
        dest.writeInt(likeCount);
        dest.writeByte((byte) (likeFlag ? 1 : 0));
        dest.writeString(originalAvatar);
        dest.writeString(originalContent);
        dest.writeString(originalPostCustomerId);
        dest.writeStringList(originalPictureUrl);
        dest.writeInt(postType);
        dest.writeInt(postId);
        dest.writeStringList(postPictureUrl);
        dest.writeString(seekhelpAvatar);
        dest.writeString(seekhelpGender);
        dest.writeString(seekhelpInsuredName);
        dest.writeString(seekhelpPostContent);
        dest.writeStringList(seekHelpPostPictureUrl);
        dest.writeString(seekHelpGiantDisplayName);
        dest.writeByte((byte) (isAnswer ? 1 : 0));
        dest.writeByte((byte) (hasOriginalPost ? 1 : 0));
        dest.writeString(seekhelpTime);
    }


}
