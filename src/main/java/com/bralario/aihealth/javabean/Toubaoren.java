/*
 * Holds one person's record with applicant and insured person ids, name, id type and number,
 * gender, mobile, deadline and a long-term flag, each assigned by a plain setter without checks.
 */
package com.bralario.aihealth.javabean;

public class Toubaoren {
    /**
     * Keeps the applicant id and the insured person id side by side; setting one does not change
     * the other.
     */
    private String applicantId;
    private String insuredPersonId;
    private String name;
    private String idtype;
    /**
     * The id number is a string, which keeps leading zeros and any letters intact.
     */
    private String idnumber;
    private String gender;
    private String mobile;
    /**
     * Deadline and isLongTime are separate strings; nothing here clears the deadline when the
     * long-term flag is set.
     */
    private String deadline;
    private String isLongTime;

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getInsuredPersonId() {
        return insuredPersonId;
    }

    public void setInsuredPersonId(String insuredPersonId) {
        this.insuredPersonId = insuredPersonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getIsLongTime() {
        return isLongTime;
    }

    public void setIsLongTime(String isLongTime) {
        this.isLongTime = isLongTime;
    }
}
