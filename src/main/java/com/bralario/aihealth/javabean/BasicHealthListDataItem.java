/*
 * Holds one entry of a health record list as a plain mutable bean: identity document fields, a
 * visit's doctor, office, hospital, diagnosis and amount, report links, and flags for what the
 * entry allows. Each field is read and written only through its own getter and setter pair, with
 * no checks and no derived values, so whatever is set is returned unchanged.
 */
package com.bralario.aihealth.javabean;

public class BasicHealthListDataItem {

    /**
     * The fields are package-private rather than private, so other classes in this package can
     * read or assign them directly and skip the accessors.
     */
    String idNumber;//身份证号码
    String idType;//证件类型

    String advice;//就诊建议
    String reportTitle;//报告标题
    String reportUrl;//病历、检查报告
    /**
     * Unset boolean fields start as false, so an entry that was never populated reports every flag
     * off.
     */
    boolean enableViewVisit;

    /**
     * id, createTypeId and memberId are ints and read 0 until set, so 0 cannot be told apart from
     * a missing value.
     */
    int id;
    String createDate;
    boolean canModifyFlag;
    boolean diagnosisFlag;
    boolean canDeleteFlag;
    String createBy;
    /**
     * Declared as Number, so any boxed numeric type can be stored. It starts as null, and a caller
     * that unboxes it, for example with intValue, must handle that case.
     */
    Number amount;
    String doctorName;
    String officeName;
    String diagnosisName;
    String hospitalName;
    String medicalType;
    /**
     * medicalTypeId is a String while createTypeId is an int, so the two type ids are stored and
     * compared differently.
     */
    String medicalTypeId;
    int createTypeId;
    String createType;
    int memberId;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public boolean isEnableViewVisit() {
        return enableViewVisit;
    }

    public void setEnableViewVisit(boolean enableViewVisit) {
        this.enableViewVisit = enableViewVisit;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * Reads the idNumber field even though the accessor is named IdNo, so searching for one name
     * does not find the other.
     */
    public String getIdNo() {
        return idNumber;
    }

    public void setIdNo(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isCanModifyFlag() {
        return canModifyFlag;
    }

    public void setCanModifyFlag(boolean canModifyFlag) {
        this.canModifyFlag = canModifyFlag;
    }

    public boolean isDiagnosisFlag() {
        return diagnosisFlag;
    }

    public void setDiagnosisFlag(boolean diagnosisFlag) {
        this.diagnosisFlag = diagnosisFlag;
    }

    public boolean isCanDeleteFlag() {
        return canDeleteFlag;
    }

    public void setCanDeleteFlag(boolean canDeleteFlag) {
        this.canDeleteFlag = canDeleteFlag;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Number getAmount() {
        return amount;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getDiagnosisName() {
        return diagnosisName;
    }

    public void setDiagnosisName(String diagnosisName) {
        this.diagnosisName = diagnosisName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getMedicalType() {
        return medicalType;
    }

    public void setMedicalType(String medicalType) {
        this.medicalType = medicalType;
    }

    public String getMedicalTypeId() {
        return medicalTypeId;
    }

    public void setMedicalTypeId(String medicalTypeId) {
        this.medicalTypeId = medicalTypeId;
    }

    public int getCreateTypeId() {
        return createTypeId;
    }

    public void setCreateTypeId(int createTypeId) {
        this.createTypeId = createTypeId;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }
}
