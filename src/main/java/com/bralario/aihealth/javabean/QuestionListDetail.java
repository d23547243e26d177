/*
 * Models a question-detail response as nested beans: an outer holder with a code string and a
 * DetailData payload, the payload carrying patient, doctor, answer and lifestyle text plus a list
 * of PicObject pictures. The types hold no logic and no validation; each field has a plain getter
 * and setter, and values are filled and read by code outside this file. DetailData and PicObject
 * are non-static inner classes, so each instance is tied to an enclosing QuestionListDetail. None
 * of these types implements Parcelable, unlike Question.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class QuestionListDetail {
    /**
     allergicHistory：过敏史
     diseaseName：疾病名称
     */
    private String code;
    /**
     * Null until setData runs, so a chain such as getData().getName() needs a null check on the
     * payload first.
     */
    private DetailData data;

    /**
     * Response-level code, a String kept apart from DetailData's own field of the same name;
     * nothing here keeps the two in step.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DetailData getData() {
        return data;
    }

    public void setData(DetailData data) {
        this.data = data;
    }

    /**
     * A non-static inner class: code outside can create one only through an enclosing instance, as
     * in outer.new PicObject(), and each object keeps a hidden reference to that
     * QuestionListDetail.
     */
    public class PicObject {

        /**
         * A primitive int, so an id that was never set reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int id;
        /**
         * Stored as given, with no wrap into 0 to 359 and no sign check; unset it is 0.
         */
        private int rotateDegree;
        private String remark;
        /**
         * One picture's address as a single String, unlike DetailData.pictureUrl, which is the
         * whole list of PicObject entries.
         */
        private String pictureUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRotateDegree() {
            return rotateDegree;
        }

        public void setRotateDegree(int rotateDegree) {
            this.rotateDegree = rotateDegree;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }

    /**
     * Same inner-class rule as PicObject. Many field names repeat Question's, but the shapes
     * differ: the identifier is an int named id rather than questionId, and pictures are PicObject
     * entries rather than plain strings.
     */
    public class DetailData {
        /**
         * Separate from avatar further down; each has its own accessors and neither is derived
         * from the other.
         */
        private String doctorAvatar;
        private String aixinAdvice;
        /**
         * alcoholIntakeHistory, anamnesis and the smoking, sport, eating and family history fields
         * further down have no counterpart in Question, so they exist only on this detail payload.
         */
        private String alcoholIntakeHistory;
        private String allergicHistory;
        private String anamnesis;
        private String answerTime;
        private String avatar;
        private String createTime;
        /**
         * Independent of the outer QuestionListDetail.code even though the names match.
         */
        private String code;
        private String description;
        private String disclaimer;
        private String doctorAdvice;
        private String doctorHospitalName;
        private String doctorId;
        private String educationName;
        private String doctorName;
        private String ehrId;
        private String examination;
        private String hospitalName;
        /**
         * A primitive int, so an absent id reads as 0.
         */
        private int id;
        /**
         * Kept as a String rather than a boolean, so callers compare its text themselves; it is
         * null when unset.
         */
        private String isAnswer;
        private String name;
        private String officeId;
        private String officeName;
        private String patientNumber;
        private String patientNumberRecentTwoWeek;
        private String professional;
        private String content;
        private String question;
        private String tentativeDiagnosis;
        private String titleName;
        /**
         * replyContent, content and question are three independent Strings; nothing in this class
         * copies one into another.
         */
        private String replyContent;
        private String diseaseName;
        private String diseaseRelatedScience;
        private String recoveryReminder;
        private String smokingHistory;
        private String mobile;
        private String sportHabits;
        private String eatingHabits;
        private String familyMecidalHistory;
        private String familyMemberName;
        private String familyMemberId;
        private String remark;
        private String presentDisease;
        /**
         * No initializer, so it stays null until setPictureUrl runs, unlike Question.pictureUrls,
         * which starts empty; a loop over getPictureUrl() needs a null check.
         */
        private ArrayList<PicObject> pictureUrl;

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public void setDoctorAvatar(String doctorAvatar) {
            this.doctorAvatar = doctorAvatar;
        }

        public String getAixinAdvice() {
            return aixinAdvice;
        }

        public void setAixinAdvice(String aixinAdvice) {
            this.aixinAdvice = aixinAdvice;
        }

        public String getAlcoholIntakeHistory() {
            return alcoholIntakeHistory;
        }

        public void setAlcoholIntakeHistory(String alcoholIntakeHistory) {
            this.alcoholIntakeHistory = alcoholIntakeHistory;
        }

        public String getAnamnesis() {
            return anamnesis;
        }

        public void setAnamnesis(String anamnesis) {
            this.anamnesis = anamnesis;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public String getDiseaseRelatedScience() {
            return diseaseRelatedScience;
        }

        public void setDiseaseRelatedScience(String diseaseRelatedScience) {
            this.diseaseRelatedScience = diseaseRelatedScience;
        }

        public String getEatingHabits() {
            return eatingHabits;
        }

        public void setEatingHabits(String eatingHabits) {
            this.eatingHabits = eatingHabits;
        }

        public String getFamilyMecidalHistory() {
            return familyMecidalHistory;
        }

        public void setFamilyMecidalHistory(String familyMecidalHistory) {
            this.familyMecidalHistory = familyMecidalHistory;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPresentDisease() {
            return presentDisease;
        }

        public void setPresentDisease(String presentDisease) {
            this.presentDisease = presentDisease;
        }

        /**
         * Returns the live list, so changes made by the caller change this DetailData.
         */
        public ArrayList<PicObject> getPictureUrl() {
            return pictureUrl;
        }

        /**
         * Stores the given ArrayList by reference with no copy, and null is accepted.
         */
        public void setPictureUrl(ArrayList<PicObject> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getRecoveryReminder() {
            return recoveryReminder;
        }

        public void setRecoveryReminder(String recoveryReminder) {
            this.recoveryReminder = recoveryReminder;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getSmokingHistory() {
            return smokingHistory;
        }

        public void setSmokingHistory(String smokingHistory) {
            this.smokingHistory = smokingHistory;
        }

        public String getSportHabits() {
            return sportHabits;
        }

        public void setSportHabits(String sportHabits) {
            this.sportHabits = sportHabits;
        }

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public void setAllergicHistory(String allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        public String getDoctorAdvice() {
            return doctorAdvice;
        }

        public void setDoctorAdvice(String doctorAdvice) {
            this.doctorAdvice = doctorAdvice;
        }

        public String getDoctorHospitalName() {
            return doctorHospitalName;
        }

        public void setDoctorHospitalName(String doctorHospitalName) {
            this.doctorHospitalName = doctorHospitalName;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getEducationName() {
            return educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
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

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        /**
         * Returns 0 for a DetailData whose id was never set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the raw text or null; no yes/no interpretation happens here.
         */
        public String getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(String isAnswer) {
            this.isAnswer = isAnswer;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public String getPatientNumberRecentTwoWeek() {
            return patientNumberRecentTwoWeek;
        }

        public void setPatientNumberRecentTwoWeek(String patientNumberRecentTwoWeek) {
            this.patientNumberRecentTwoWeek = patientNumberRecentTwoWeek;
        }

        public String getTentativeDiagnosis() {
            return tentativeDiagnosis;
        }

        public void setTentativeDiagnosis(String tentativeDiagnosis) {
            this.tentativeDiagnosis = tentativeDiagnosis;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        /**
         * Like every other accessor in DetailData, these neither trim nor check the value.
         */
        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }
}
