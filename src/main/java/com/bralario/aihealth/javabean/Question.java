/*
 * Carries one health question record, with patient, doctor and answer text fields, as a mutable
 * bean that Android can pass between components inside a Parcel. The only logic is the Parcel
 * constructor and writeToParcel: writeToParcel flattens all 36 fields in a fixed sequence, and the
 * constructor, reached through CREATOR, reads them back in that same sequence. Everything else is
 * plain getters and setters with no checks, so any value, null included, is stored as given.
 */
package com.bralario.aihealth.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {
    /**
     * Android looks this field up by the name CREATOR when it rebuilds a Question from a Parcel or
     * Bundle, so it must keep that name and stay public and static; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            // Only allocates a typed array whose slots are all null; the framework fills it when
            // it unparcels a Question array.
            return new Question[size];
        }
    };

    /**
     * content and question are two independent Strings; they travel at different positions in the
     * Parcel, and nothing here copies one into the other.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFamilyMemberName() {
        return familyMemberName;
    }

    public void setFamilyMemberName(String familyMemberName) {
        this.familyMemberName = familyMemberName;
    }

    public String getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(String familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    /**
     * allergicHistory: 过敏史
     * gender: 性别
     * name: 患者姓名
     * recoveryReminder: 恢复提示
     */

    private String aixinAdvice;
    private String allergicHistory;
    private String birythday;
    private String createBy;
    private String createTime;
    private String description;
    /**
     * Declared among the early fields but parceled near the end, right after familyMemberId; reads
     * and writes must agree on the parcel order, not on this declaration order.
     */
    private String content;
    private String diseaseRelatedScience;
    private String doctorAdvice;
    private String doctorId;
    private String ehrId;
    private String examination;
    /**
     * A primitive int, so an unset gender is 0 and crosses the Parcel as 0; no range is checked
     * anywhere in this class.
     */
    private int gender;
    private String hospitalName;
    private String name;
    private String note;
    private String question;
    /**
     * Also a primitive int, so a Question built with the no-argument constructor has questionId 0
     * until setQuestionId runs.
     */
    private int questionId;
    private String recoveryReminder;
    private String tentativeDiagnosis;
    private String updateTime;
    private String age;
    private String doctorName;
    private String doctorHospitalName;
    private String educationName;
    private String officeId;
    private String officeName;
    private String patientNumber;
    private String patientNumberRecentTwoWeek;
    private String professional;
    private String titleName;
    /**
     * Starts as an empty ArrayList, so a fresh Question returns a usable list; setPictureUrls and
     * the Parcel constructor both replace this object rather than fill it.
     */
    private List<String> pictureUrls = new ArrayList<>();
    private String familyMemberName;
    private String familyMemberId;
    private String diseaseName;
    private String mobile;//手机号码

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<String> getPictureUrls() {
        // Returns the stored list itself, so adding to it changes this Question and what
        // writeToParcel later writes.
        return pictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        // Keeps the caller's list by reference with no copy; a null argument leaves the field
        // null, and the parcel round trip then returns null rather than the empty default.
        this.pictureUrls = pictureUrls;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Leaves every String null, gender and questionId at 0 and pictureUrls empty, for callers that
     * fill the bean through setters.
     */
    public Question() {
    }

    /**
     * Reads the Parcel positionally: it carries no field names, so the Nth read receives whatever
     * the Nth write stored. Moving or dropping one read shifts every later value into the wrong
     * field and mixes ints with Strings.
     */
    protected Question(Parcel in) {
        aixinAdvice = in.readString();
        allergicHistory = in.readString();
        birythday = in.readString();
        createBy = in.readString();
        createTime = in.readString();
        description = in.readString();
        diseaseRelatedScience = in.readString();
        doctorAdvice = in.readString();
        doctorId = in.readString();
        ehrId = in.readString();
        examination = in.readString();
        // gender is the twelfth value and is read as an int to match writeInt; changing the type
        // on only one side breaks every read after it.
        gender = in.readInt();
        hospitalName = in.readString();
        name = in.readString();
        note = in.readString();
        question = in.readString();
        questionId = in.readInt();
        recoveryReminder = in.readString();
        tentativeDiagnosis = in.readString();
        updateTime = in.readString();

        // The second group starts at age and must track, one for one, the write group that starts
        // at age.
        age = in.readString();
        doctorName = in.readString();
        doctorHospitalName = in.readString();
        educationName = in.readString();
        officeId = in.readString();
        officeName = in.readString();
        patientNumber = in.readString();
        patientNumberRecentTwoWeek = in.readString();
        professional = in.readString();
        titleName = in.readString();
        // These two reads pair with the matching two writes. Any field added to the parcel goes
        // after them, in both methods.
        familyMemberName = in.readString();
        familyMemberId = in.readString();
        content = in.readString();
        // createStringArrayList builds a new ArrayList from the written items, so the rebuilt
        // Question never shares the sender's list object.
        pictureUrls = in.createStringArrayList();
        diseaseName = in.readString();
        // mobile is the last value in both methods; a field appended after it on both sides leaves
        // every earlier position unchanged.
        mobile = in.readString();

    }

    public String getAixinAdvice() {
        return aixinAdvice;
    }

    public void setAixinAdvice(String aixinAdvice) {
        this.aixinAdvice = aixinAdvice;
    }

    public String getAllergicHistory() {
        return allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirythday() {
        return birythday;
    }

    public void setBirythday(String birythday) {
        this.birythday = birythday;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiseaseRelatedScience() {
        return diseaseRelatedScience;
    }

    public void setDiseaseRelatedScience(String diseaseRelatedScience) {
        this.diseaseRelatedScience = diseaseRelatedScience;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getEhrId() {
        return ehrId;
    }

    public void setEhrId(String ehrId) {
        this.ehrId = ehrId;
    }

    public String getExamination() {
        return examination;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    /**
     * Returns the raw int; no mapping to a label happens in this class.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getRecoveryReminder() {
        return recoveryReminder;
    }

    public void setRecoveryReminder(String recoveryReminder) {
        this.recoveryReminder = recoveryReminder;
    }

    public String getTentativeDiagnosis() {
        return tentativeDiagnosis;
    }

    public void setTentativeDiagnosis(String tentativeDiagnosis) {
        this.tentativeDiagnosis = tentativeDiagnosis;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHospitalName() {
        return doctorHospitalName;
    }

    public void setDoctorHospitalName(String doctorHospitalName) {
        this.doctorHospitalName = doctorHospitalName;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getPatientNumberRecentTwoWeek() {
        return patientNumberRecentTwoWeek;
    }

    public void setPatientNumberRecentTwoWeek(String patientNumberRecentTwoWeek) {
        this.patientNumberRecentTwoWeek = patientNumberRecentTwoWeek;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored and every field is written unconditionally, nulls included, in exactly the
     * order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aixinAdvice);
        dest.writeString(allergicHistory);
        dest.writeString(birythday);
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(description);
        dest.writeString(diseaseRelatedScience);
        dest.writeString(doctorAdvice);
        dest.writeString(doctorId);
        dest.writeString(ehrId);
        dest.writeString(examination);
        // Written as an int to pair with readInt; questionId further down follows the same rule.
        dest.writeInt(gender);
        dest.writeString(hospitalName);
        dest.writeString(name);
        dest.writeString(note);
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeString(recoveryReminder);
        dest.writeString(tentativeDiagnosis);
        dest.writeString(updateTime);

        // Mirrors the second read group, from age through mobile, one for one.
        dest.writeString(age);
        dest.writeString(doctorName);
        dest.writeString(doctorHospitalName);
        dest.writeString(educationName);
        dest.writeString(officeId);
        dest.writeString(officeName);
        dest.writeString(patientNumber);
        dest.writeString(patientNumberRecentTwoWeek);
        dest.writeString(professional);
        dest.writeString(titleName);
        dest.writeString(familyMemberName);
        dest.writeString(familyMemberId);
        dest.writeString(content);
        // writeStringList records the item count before the strings, which lets
        // createStringArrayList in the constructor know how many to take from this slot.
        dest.writeStringList(pictureUrls);
        dest.writeString(diseaseName);
        dest.writeString(mobile);
    }
}
