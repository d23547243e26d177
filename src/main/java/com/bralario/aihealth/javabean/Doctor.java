/*
 * Mutable profile of a doctor: identity, education, title, hospital and office, rating, patient
 * counts, contact details and a list of questions. It has setters, so callers can build one by
 * hand instead of relying on reflective filling. Setters store the given values and references as
 * they are, with no checks or copies.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class Doctor {
    private String avatar;
    private String createTime;
    private int doctorId;
    private int educationId;
    private String educationName;
    /**
     * Boxed Float, so unlike the int fields it is null until set; unboxing it into a float before
     * a null check throws NullPointerException.
     */
    private Float avgScore;
    /**
     * Flags such as this and isFamilyDoctor are strings, not booleans, so compare them with equals
     * rather than ==.
     */
    private String canChange;
    private String isFamilyDoctor;
    private String email;
    private String hospitalName;
    private String mobile;
    private String name;
    private String officeName;
    private int patientNumber;
    private int patientNumberRecentTwoWeek;
    private String professional;
    /**
     * The concrete ArrayList type is part of the getter and setter signatures, so callers must
     * pass an ArrayList, not just any List.
     */
    private ArrayList<Question> questionArrayList;
    private int questionReply;
    private int roleId;
    private int teamId;
    private int titleId;
    private String titleName;
    private int typeId;
    private String updateTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setAvgScore(Float avgScore) {
        this.avgScore = avgScore;
    }

    public void setCanChange(String canChange) {
        this.canChange = canChange;
    }

    public void setIsFamilyDoctor(String isFamilyDoctor) {
        this.isFamilyDoctor = isFamilyDoctor;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public int getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(int patientNumber) {
        this.patientNumber = patientNumber;
    }

    public int getPatientNumberRecentTwoWeek() {
        return patientNumberRecentTwoWeek;
    }

    public void setPatientNumberRecentTwoWeek(int patientNumberRecentTwoWeek) {
        this.patientNumberRecentTwoWeek = patientNumberRecentTwoWeek;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    /**
     * Returns the stored list itself, so adding or removing items changes this doctor's list.
     */
    public ArrayList<Question> getQuestionArrayList() {
        return questionArrayList;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes show through
     * getQuestionArrayList.
     */
    public void setQuestionArrayList(ArrayList<Question> questionArrayList) {
        this.questionArrayList = questionArrayList;
    }

    public void setQuestionReply(int questionReply) {
        this.questionReply = questionReply;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
