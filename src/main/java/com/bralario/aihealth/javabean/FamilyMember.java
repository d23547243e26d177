/*
 * Carries a family member's profile, identity, body data and two JSON health sections, and lets
 * Android pass the object between components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: each writes or reads the same 29 fields in the same order, and CREATOR
 * hands incoming parcels to that constructor. The JSON fields travel as strings and are parsed
 * again on read, so the rebuilt object holds new JSONObject instances. Setters and getters store
 * and return values without any validation.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMember implements Parcelable {
    private int age;
    private int appointTimes;
    private int memberId;
    private String name;
    private String relationship;
    private String avatar;
    private String isApplicant;
    private int unReadHealthRecordCount;
    private int ehrId;
    private String customerId;
    private String policyCode;
    private boolean canModify;
    private boolean canDelete;
    private String relationShipIdDes;
    private String isSystemCreate;
    private int createTypeId;
    private int familyId;
    private String birthday;
    private int bloodType;
    private String gender;
    private String idNumber;
    private String idType;
    /**
     * Height and weight are strings, not numbers, so any calculation must parse them first.
     */
    private String height;
    private String memberName;
    private String mobile;
    private String relationShipId;
    private String weight;
    /**
     * Held as org.json objects rather than typed fields; these two are the only fields that need
     * converting to and from text when parcelled.
     */
    private JSONObject ehrPersonHabit;
    private JSONObject ehrAnamnesis;

    /**
     * Needed alongside the Parcel constructor so that code can create an empty member and fill it
     * through setters.
     */
    public FamilyMember() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or reordering a field on one side without the other shifts every
     * later value into the wrong field. Because it is protected, outside code rebuilds instances
     * through CREATOR.
     */
    protected FamilyMember(Parcel in) {
        age = in.readInt();
        appointTimes = in.readInt();
        memberId = in.readInt();
        name = in.readString();
        relationship = in.readString();
        avatar = in.readString();
        isApplicant = in.readString();
        unReadHealthRecordCount = in.readInt();
        ehrId = in.readInt();
        customerId = in.readString();
        policyCode = in.readString();
        // Booleans travel as one byte; any nonzero byte reads as true, so the 1 written for true
        // and the 0 written for false map back exactly.
        canModify = in.readByte() != 0;
        canDelete = in.readByte() != 0;
        relationShipIdDes = in.readString();
        isSystemCreate = in.readString();
        createTypeId = in.readInt();
        familyId = in.readInt();
        birthday = in.readString();
        bloodType = in.readInt();
        gender = in.readString();
        idNumber = in.readString();
        idType = in.readString();
        height = in.readString();
        memberName = in.readString();
        mobile = in.readString();
        relationShipId = in.readString();
        weight = in.readString();
        // Goes through readJson because the JSON sections were written as plain strings.
        ehrPersonHabit = readJson(in);
        ehrAnamnesis = readJson(in);
    }

    /**
     * Turns a parcelled string back into a JSONObject. A null string, which is written when the
     * field was null, gives null; text that fails to parse also gives null, because the
     * JSONException is swallowed, so a bad payload loses that one section instead of failing the
     * whole read. An empty object written as {} comes back as an empty JSONObject, not null.
     */
    private static JSONObject readJson(Parcel in) {
        String s = in.readString();
        try {
            return s == null ? null : new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Android uses this to rebuild a FamilyMember from a Parcel and to allocate typed arrays when
     * it reads lists of them; it must stay public static final and keep the name CREATOR.
     */
    public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
        @Override
        public FamilyMember createFromParcel(Parcel in) {
            return new FamilyMember(in);
        }

        @Override
        public FamilyMember[] newArray(int size) {
            return new FamilyMember[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The order here defines the layout that the Parcel constructor reads back; the flags argument
     * does not change what is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeInt(appointTimes);
        dest.writeInt(memberId);
        dest.writeString(name);
        dest.writeString(relationship);
        dest.writeString(avatar);
        dest.writeString(isApplicant);
        dest.writeInt(unReadHealthRecordCount);
        dest.writeInt(ehrId);
        dest.writeString(customerId);
        dest.writeString(policyCode);
        // Packs each boolean into a byte, 1 for true and 0 for false, because the constructor
        // reads them back with readByte.
        dest.writeByte((byte) (canModify ? 1 : 0));
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeString(relationShipIdDes);
        dest.writeString(isSystemCreate);
        dest.writeInt(createTypeId);
        dest.writeInt(familyId);
        dest.writeString(birthday);
        dest.writeInt(bloodType);
        dest.writeString(gender);
        dest.writeString(idNumber);
        dest.writeString(idType);
        dest.writeString(height);
        dest.writeString(memberName);
        dest.writeString(mobile);
        dest.writeString(relationShipId);
        dest.writeString(weight);
        // Writes null for a missing section and the object's text otherwise, and readJson parses
        // that text back, so {"a":1} returns as an equal but separate JSONObject.
        dest.writeString(ehrPersonHabit == null ? null : ehrPersonHabit.toString());
        dest.writeString(ehrAnamnesis == null ? null : ehrAnamnesis.toString());
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAppointTimes() {
        return appointTimes;
    }

    public void setAppointTimes(int appointTimes) {
        this.appointTimes = appointTimes;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This value, like every field, is carried through writeToParcel and the Parcel constructor,
     * so whatever is set here survives a round trip.
     */
    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsApplicant(String isApplicant) {
        this.isApplicant = isApplicant;
    }

    public void setUnReadHealthRecordCount(int unReadHealthRecordCount) {
        this.unReadHealthRecordCount = unReadHealthRecordCount;
    }

    public void setEhrId(int ehrId) {
        this.ehrId = ehrId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setRelationShipIdDes(String relationShipIdDes) {
        this.relationShipIdDes = relationShipIdDes;
    }

    public void setIsSystemCreate(String isSystemCreate) {
        this.isSystemCreate = isSystemCreate;
    }

    public void setCreateTypeId(int createTypeId) {
        this.createTypeId = createTypeId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBloodType() {
        return bloodType;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelationShipId() {
        return relationShipId;
    }

    public void setRelationShipId(String relationShipId) {
        this.relationShipId = relationShipId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this member's data
     * directly.
     */
    public JSONObject getEhrPersonHabit() {
        return ehrPersonHabit;
    }

    /**
     * Keeps the caller's object, not a copy.
     */
    public void setEhrPersonHabit(JSONObject ehrPersonHabit) {
        this.ehrPersonHabit = ehrPersonHabit;
    }

    public JSONObject getEhrAnamnesis() {
        return ehrAnamnesis;
    }

    public void setEhrAnamnesis(JSONObject ehrAnamnesis) {
        this.ehrAnamnesis = ehrAnamnesis;
    }
}
