/*
 * Holds one consultation record as a plain bean: the doctor and office, the patient's text,
 * payment and visit method, ids, timing figures and status values. It is not Parcelable, and each
 * getter returns exactly what its setter stored.
 */
package com.bralario.aihealth.javabean;

public class Consulation {
    /**
     * avgReplyLength and timeLength are ints whose unit this class does not fix. Both read 0 when
     * unset, as do doctorId, medicalCardId and visitId.
     */
    private int avgReplyLength;
    /**
     * canEvaluate, isAutoEnd and isEnd are Strings, not booleans, so callers compare their text.
     * Each is null until set, so compare against the literal first or check for null before
     * calling a method on the field.
     */
    private String canEvaluate;
    /**
     * createTime is kept as the raw string it is given, with no parsing or format check.
     */
    private String createTime;
    private String doctorAvatar;
    private int doctorId;
    private String doctorName;
    private String firstDiagnosis;
    private String isAutoEnd;
    private String isEnd;
    private int medicalCardId;
    private String officeName;
    private String patientContent;
    private String payMethod;
    private int timeLength;
    private int visitId;
    private String visitMethod;

    public int getAvgReplyLength() {
        return avgReplyLength;
    }

    public void setAvgReplyLength(int avgReplyLength) {
        this.avgReplyLength = avgReplyLength;
    }

    public String getCanEvaluate() {
        return canEvaluate;
    }

    public void setCanEvaluate(String canEvaluate) {
        this.canEvaluate = canEvaluate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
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

    public String getFirstDiagnosis() {
        return firstDiagnosis;
    }

    public void setFirstDiagnosis(String firstDiagnosis) {
        this.firstDiagnosis = firstDiagnosis;
    }

    public String getIsAutoEnd() {
        return isAutoEnd;
    }

    public void setIsAutoEnd(String isAutoEnd) {
        this.isAutoEnd = isAutoEnd;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public int getMedicalCardId() {
        return medicalCardId;
    }

    public void setMedicalCardId(int medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public String getPatientContent() {
        return patientContent;
    }

    public void setPatientContent(String patientContent) {
        this.patientContent = patientContent;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public String getVisitMethod() {
        return visitMethod;
    }

    public void setVisitMethod(String visitMethod) {
        this.visitMethod = visitMethod;
    }

    /**
     * The officeName accessors come last even though the field is declared among the others. Order
     * has no effect in this class because nothing here serializes by position.
     */
    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
