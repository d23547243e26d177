/*
 * Mutable summary of a family's health archive: the family id, name and code, the assigned
 * doctor's id and name, a visit description, the member list, a report count, doctor state flags,
 * fees text, a cloud clinic switch and an appointment record. Setters store values as given, with
 * no checks or copies.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class HealthArch {
    private int familyId;
    private String familyName;
    private String familyCode;
    private int doctorId;
    private String doctorName;
    private String visitDes;
    /**
     * Holds FamilyMember objects; the list is stored and returned by reference, so edits made
     * through either side are shared.
     */
    private ArrayList<FamilyMember> memberArrayList;
    private int healthReportTimes;
    /**
     * isHaveDoctor and doctorIsEnable are strings, not booleans, so test them with equals; an
     * unset value is null.
     */
    private String isHaveDoctor;
    private String doctorIsEnable;
    private String hisFees;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean hasCloudClinic;
    private HisAppoint hisAppoint;

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyCode() {
        return familyCode;
    }

    public void setFamilyCode(String familyCode) {
        this.familyCode = familyCode;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setVisitDes(String visitDes) {
        this.visitDes = visitDes;
    }

    public ArrayList<FamilyMember> getMemberArrayList() {
        return memberArrayList;
    }

    public void setMemberArrayList(ArrayList<FamilyMember> memberArrayList) {
        this.memberArrayList = memberArrayList;
    }

    public int getHealthReportTimes() {
        return healthReportTimes;
    }

    public void setHealthReportTimes(int healthReportTimes) {
        this.healthReportTimes = healthReportTimes;
    }

    public String getIsHaveDoctor() {
        return isHaveDoctor;
    }

    public void setIsHaveDoctor(String isHaveDoctor) {
        this.isHaveDoctor = isHaveDoctor;
    }

    public String getDoctorIsEnable() {
        return doctorIsEnable;
    }

    public void setDoctorIsEnable(String doctorIsEnable) {
        this.doctorIsEnable = doctorIsEnable;
    }

    public void setHisFees(String hisFees) {
        this.hisFees = hisFees;
    }

    public boolean isHasCloudClinic() {
        return hasCloudClinic;
    }

    public void setHasCloudClinic(boolean hasCloudClinic) {
        this.hasCloudClinic = hasCloudClinic;
    }

    public void setHisAppoint(HisAppoint hisAppoint) {
        this.hisAppoint = hisAppoint;
    }

    /**
     * Not static, so each HisAppoint belongs to a HealthArch instance and is created as arch.new
     * HisAppoint(); it holds the start and end time, hospital, office and visit status as strings
     * set through its setters.
     */
    public class HisAppoint {
        private String startTime;
        private String endTime;
        private String hospital;
        private String office;
        private String visitStatus;

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public void setVisitStatus(String visitStatus) {
            this.visitStatus = visitStatus;
        }
    }
}
