/*
 * Holds one medical visit record as plain data: an outer object with a code string and a
 * DetailData payload. DetailData carries the visit's titles, names, amounts, clinical text, ids
 * and flags, plus nested objects for attachment entries, invoice lines, a health-service answer, a
 * question-service answer and pictures. No method computes, validates or converts anything; each
 * getter returns its field as stored and each setter overwrites it. Every nested class is
 * non-static, so an instance can only be created through an enclosing one, for example detail.new
 * EhrPicture() for a DetailData named detail. Most fields are public, so direct writes skip the
 * setters.
 */
package com.bralario.aihealth.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊记录详情
 */
public class BasicHealthDetail {
/**
 * Private and null until setCode runs; nothing in this class checks or interprets its value.
 */
private String code;
    /**
     * As a non-static inner class, a DetailData can only be made from a BasicHealthDetail, as in
     * outer.new DetailData(), and it keeps a hidden reference to that outer object. The classes
     * nested inside it are in turn inner classes of DetailData.
     */
    public class DetailData{
        /**
         * A plain int, so a record whose type was never set reads as 0, and that cannot be told
         * apart from a real 0. No title lookup is tied to it; medicalTypeTitle is stored
         * separately.
         */
        public int medicalTypeId;

        //问药详情
        public questionServiceResponseData getQuestionServiceResponse() {
            return questionServiceResponse;
        }

        public void setQuestionServiceResponse(questionServiceResponseData questionServiceResponse) {
            this.questionServiceResponse = questionServiceResponse;
        }

        /**
         * Public, so it can also be replaced without the setter. It is independent of
         * healthServiceResponse, and nothing here keeps the two consistent or picks one over the
         * other.
         */
        public questionServiceResponseData questionServiceResponse;
        /**
         * The only private field of DetailData, so other classes can reach it only through
         * getDisclaimer and setDisclaimer.
         */
        private String disclaimer;

        public int getMedicalTypeId() {
            return medicalTypeId;
        }

        public void setMedicalTypeId(int medicalTypeId) {
            this.medicalTypeId = medicalTypeId;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        /**
         * Shadowed inside invoiceDetailListData, attachmentListResponseListData,
         * healthServiceResponseData and questionServiceResponseData, which each declare their own
         * id. Within those classes a bare id means the nested field, and reaching this one needs
         * DetailData.this.id.
         */
        public int id;
        /**
         * Title and name strings are stored exactly as given, and any of them may be null. No code
         * here derives a title from an id or checks one against the other.
         */
        public String createTypeTitle;
        public String reasonTitle;
        public String medicalTypeTitle;
        /**
         * questionServiceResponseData has its own hospitalName. The two are independent fields, so
         * setting one leaves the other unchanged.
         */
        public String hospitalName;
        public String diagnosisName;
        public String officeName;
        public String doctorName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateTypeTitle() {
            return createTypeTitle;
        }

        public void setCreateTypeTitle(String createTypeTitle) {
            this.createTypeTitle = createTypeTitle;
        }

        public String getReasonTitle() {
            return reasonTitle;
        }

        public void setReasonTitle(String reasonTitle) {
            this.reasonTitle = reasonTitle;
        }

        public String getMedicalTypeTitle() {
            return medicalTypeTitle;
        }

        public void setMedicalTypeTitle(String medicalTypeTitle) {
            this.medicalTypeTitle = medicalTypeTitle;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDiagnosisName() {
            return diagnosisName;
        }

        public void setDiagnosisName(String diagnosisName) {
            this.diagnosisName = diagnosisName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        /**
         * Declared as Number, so the stored object may be any subclass, such as Integer or Double.
         * Read it with a conversion: a stored 12.5 gives 12 from intValue() and 12.5 from
         * doubleValue(). It is null until set, so unboxing without a check throws.
         */
        public Number amount;
        /**
         * Kept as a String rather than a boolean, so callers compare it as text and must allow for
         * null. The getter is named getIsFirstTime, not isFirstTime.
         */
        public String isFirstTime;

        public Number getAmount() {
            return amount;
        }

        public void setAmount(Number amount) {
            this.amount = amount;
        }

        public String getIsFirstTime() {
            return isFirstTime;
        }

        public void setIsFirstTime(String isFirstTime) {
            this.isFirstTime = isFirstTime;
        }

        /**
         * These three amounts and amount are set independently, and nothing here checks that they
         * add up. For example, amount 100 with claimAmount 60, thirdpartyAmount 30 and
         * selfPaymentAmount 20 is stored unchanged. Each is null until set.
         */
        public Number claimAmount;
        public Number thirdpartyAmount;
        public Number selfPaymentAmount;
        /**
         * healthServiceResponseData and questionServiceResponseData each declare their own
         * reminderId. Their getReminderId therefore returns the nested value, never this one.
         */
        public int reminderId;
        /**
         * Times here are plain text with no parsing or format check. Any ordering or date
         * arithmetic must parse them in the caller first.
         */
        public String visitingTime;
        public String examination;
        /**
         * Spelled tentativeDiagnosisi here, unlike the tentativeDiagnosis field of the two nested
         * response classes. Each accessor name follows its own field's spelling, so a caller must
         * use getTentativeDiagnosisi on DetailData and getTentativeDiagnosis on the nested
         * classes.
         */
        public String tentativeDiagnosisi;
        public String accessoryExamination;
        public String treatmentAdvise;
        public String medicalOrders;
        public String principalStatement;
        /**
         * healthServiceResponseData and questionServiceResponseData declare their own
         * presentDisease and anamnesis. Inside those classes the bare names refer to the nested
         * fields, so their accessors never touch these.
         */
        public String presentDisease;
        public String anamnesis;
        /**
         * Named allergyDisease here but allergicHistory in the nested response classes. They are
         * separate fields, and nothing copies one into the other.
         */
        public String allergyDisease;
        /**
         * ehrId here and ehiId in the nested response classes are different fields with different
         * accessor names. Nothing links them.
         */
        public int ehrId;
        /**
         * These ids are raw ints with no range check, and each reads 0 when never set. This class
         * gives statusId no mapping to a meaning.
         */
        public int claimId;
        public int statusId;
        public int processBy;
        public String processTime;
        /**
         * A text flag like isFirstTime: compare it as a string and allow for null.
         */
        public String isInProgress;

        public Number getClaimAmount() {
            return claimAmount;
        }

        public void setClaimAmount(Number claimAmount) {
            this.claimAmount = claimAmount;
        }

        public Number getThirdpartyAmount() {
            return thirdpartyAmount;
        }

        public void setThirdpartyAmount(Number thirdpartyAmount) {
            this.thirdpartyAmount = thirdpartyAmount;
        }

        public Number getSelfPaymentAmount() {
            return selfPaymentAmount;
        }

        public void setSelfPaymentAmount(Number selfPaymentAmount) {
            this.selfPaymentAmount = selfPaymentAmount;
        }

        public int getReminderId() {
            return reminderId;
        }

        public void setReminderId(int reminderId) {
            this.reminderId = reminderId;
        }

        public String getVisitingTime() {
            return visitingTime;
        }

        public void setVisitingTime(String visitingTime) {
            this.visitingTime = visitingTime;
        }

        public String getExamination() {
            return examination;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        public String getTentativeDiagnosisi() {
            return tentativeDiagnosisi;
        }

        public void setTentativeDiagnosisi(String tentativeDiagnosisi) {
            this.tentativeDiagnosisi = tentativeDiagnosisi;
        }

        public String getAccessoryExamination() {
            return accessoryExamination;
        }

        public void setAccessoryExamination(String accessoryExamination) {
            this.accessoryExamination = accessoryExamination;
        }

        public String getTreatmentAdvise() {
            return treatmentAdvise;
        }

        public void setTreatmentAdvise(String treatmentAdvise) {
            this.treatmentAdvise = treatmentAdvise;
        }

        public String getMedicalOrders() {
            return medicalOrders;
        }

        public void setMedicalOrders(String medicalOrders) {
            this.medicalOrders = medicalOrders;
        }

        public String getPrincipalStatement() {
            return principalStatement;
        }

        public void setPrincipalStatement(String principalStatement) {
            this.principalStatement = principalStatement;
        }

        public String getPresentDisease() {
            return presentDisease;
        }

        public void setPresentDisease(String presentDisease) {
            this.presentDisease = presentDisease;
        }

        public String getAnamnesis() {
            return anamnesis;
        }

        public void setAnamnesis(String anamnesis) {
            this.anamnesis = anamnesis;
        }

        public String getAllergyDisease() {
            return allergyDisease;
        }

        public void setAllergyDisease(String allergyDisease) {
            this.allergyDisease = allergyDisease;
        }

        public int getEhrId() {
            return ehrId;
        }

        public void setEhrId(int ehrId) {
            this.ehrId = ehrId;
        }

        public int getClaimId() {
            return claimId;
        }

        public void setClaimId(int claimId) {
            this.claimId = claimId;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public int getProcessBy() {
            return processBy;
        }

        public void setProcessBy(int processBy) {
            this.processBy = processBy;
        }

        public String getProcessTime() {
            return processTime;
        }

        public void setProcessTime(String processTime) {
            this.processTime = processTime;
        }

        public String getIsInProgress() {
            return isInProgress;
        }

        public void setIsInProgress(String isInProgress) {
            this.isInProgress = isInProgress;
        }

        /**
         * createBy and isPrivate are declared below their accessors. Java allows this because the
         * order of field declarations in a class does not limit which methods can use them.
         */
        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(String isPrivate) {
            this.isPrivate = isPrivate;
        }

        public String createBy;
        public String isPrivate;

        /**
         * Set independently of questionServiceResponse; either, both or neither may be present,
         * since no code here chooses between them.
         */
        public healthServiceResponseData healthServiceResponse;

        public healthServiceResponseData getHealthServiceResponse() {
            return healthServiceResponse;
        }

        public void setHealthServiceResponse(healthServiceResponseData healthServiceResponse) {
            this.healthServiceResponse = healthServiceResponse;
        }

        /**
         * Declared as ArrayList rather than List, so the setters accept only ArrayList. Each list
         * starts null, so callers must check before iterating. The getters hand back the same list
         * object, so adding to a returned list changes this record.
         */
        public ArrayList<attachmentListResponseListData> attachmentListResponseList;
        public ArrayList<invoiceDetailListData> invoiceDetailList;
        public ArrayList<attachmentAppendListResponseListData> attachmentAppendListResponseList;

        public ArrayList<attachmentListResponseListData> getAttachmentListResponseList() {
            return attachmentListResponseList;
        }

        public void setAttachmentListResponseList(ArrayList<attachmentListResponseListData> attachmentListResponseList) {
            this.attachmentListResponseList = attachmentListResponseList;
        }

        public ArrayList<invoiceDetailListData> getInvoiceDetailList() {
            return invoiceDetailList;
        }

        public void setInvoiceDetailList(ArrayList<invoiceDetailListData> invoiceDetailList) {
            this.invoiceDetailList = invoiceDetailList;
        }

        public ArrayList<attachmentAppendListResponseListData> getAttachmentAppendListResponseList() {
            return attachmentAppendListResponseList;
        }

        public void setAttachmentAppendListResponseList(ArrayList<attachmentAppendListResponseListData> attachmentAppendListResponseList) {
            this.attachmentAppendListResponseList = attachmentAppendListResponseList;
        }

        /**
         * Implements Serializable, unlike the other nested classes. Inside it, id and amount name
         * its own fields and shadow the DetailData fields of the same names.
         */
        public class invoiceDetailListData implements Serializable {
            public int id;
            /**
             * numberUnit is text, so no quantity is available here as a number.
             */
            public String numberUnit;
            public String item;
            /**
             * unitPrice and amount are both stored as given, and nothing computes amount from
             * unitPrice and numberUnit. A line with unitPrice 3.5 and amount 7 stays exactly that,
             * whatever numberUnit holds.
             */
            public Number unitPrice;
            public int invoiceId;
            public Number amount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNumberUnit() {
                return numberUnit;
            }

            public void setNumberUnit(String numberUnit) {
                this.numberUnit = numberUnit;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public Number getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(Number unitPrice) {
                this.unitPrice = unitPrice;
            }

            public int getInvoiceId() {
                return invoiceId;
            }

            public void setInvoiceId(int invoiceId) {
                this.invoiceId = invoiceId;
            }

            public Number getAmount() {
                return amount;
            }

            public void setAmount(Number amount) {
                this.amount = amount;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String note;
        }

        /**
         * Shaped like attachmentListResponseListData but keyed by attachmentId instead of id, and
         * carrying rotateDegree. The two types share no supertype, so converting between them is
         * done field by field.
         */
        public class attachmentAppendListResponseListData{
            public int attachmentId;
            public String url;
            public int typeId;

            public int getRotateDegree() {
                return rotateDegree;
            }

            public void setRotateDegree(int rotateDegree) {
                this.rotateDegree = rotateDegree;
            }

            /**
             * Stored as given with no normalization, so 450 stays 450 rather than becoming 90, and
             * negative values are kept.
             */
            public int rotateDegree;

            public int getAttachmentId() {
                return attachmentId;
            }

            public void setAttachmentId(int attachmentId) {
                this.attachmentId = attachmentId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * Has no rotation field, unlike the append-list entries and EhrPicture. Its typeId is a
         * raw int with no mapping in this class.
         */
        public class attachmentListResponseListData{
            public int id;
            public String url;
            public int typeId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * Holds every field of questionServiceResponseData except description, examination,
         * hospitalName and question. The two classes share no supertype, so copying between them
         * takes one setter per field.
         */
        public class healthServiceResponseData {
            public int id;
            public int doctorId;
            public String content;
            public int ehiId;
            public String doctorAvatar;
            public String answerTime;

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            /**
             * Returns the stored list itself, or null when none was set. Because EhrPicture is an
             * inner class of DetailData, pictures added to this list must be created from a
             * DetailData instance.
             */
            public List<EhrPicture> getPictureUrlList() {
                return pictureUrlList;
            }

            public void setPictureUrlList(List<EhrPicture> pictureUrlList) {
                this.pictureUrlList = pictureUrlList;
            }

            /**
             * Typed as List, unlike the ArrayList fields of DetailData, so any List implementation
             * is accepted.
             */
            public List<EhrPicture> pictureUrlList;

            public String getDoctorAvatar() {
                return doctorAvatar;
            }

            public void setDoctorAvatar(String doctorAvatar) {
                this.doctorAvatar = doctorAvatar;
            }

            /**
             * allergicHistory and anamnesis belong to this class; the anamnesis name shadows
             * DetailData's field of the same name.
             */
            public String allergicHistory;
            public String anamnesis;

            public String getAllergicHistory() {
                return allergicHistory;
            }

            public void setAllergicHistory(String allergicHistory) {
                this.allergicHistory = allergicHistory;
            }

            public String getAnamnesis() {
                return anamnesis;
            }

            public void setAnamnesis(String anamnesis) {
                this.anamnesis = anamnesis;
            }

            public String inquiryName;
            public String birthday;

            public String getInquiryName() {
                return inquiryName;
            }

            public void setInquiryName(String inquiryName) {
                this.inquiryName = inquiryName;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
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

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getInquiryMobile() {
                return inquiryMobile;
            }

            public void setInquiryMobile(String inquiryMobile) {
                this.inquiryMobile = inquiryMobile;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getPresentDisease() {
                return presentDisease;
            }

            public void setPresentDisease(String presentDisease) {
                this.presentDisease = presentDisease;
            }

            public String getRecentExamination() {
                return recentExamination;
            }

            public void setRecentExamination(String recentExamination) {
                this.recentExamination = recentExamination;
            }

            public String getTentativeDiagnosis() {
                return tentativeDiagnosis;
            }

            public void setTentativeDiagnosis(String tentativeDiagnosis) {
                this.tentativeDiagnosis = tentativeDiagnosis;
            }

            public String diseaseName;
            /**
             * Raw int with no range check and no mapping to a meaning in this class; it reads 0
             * when unset.
             */
            public int gender;
            public String inquiryMobile;
            public String memberId;
            public String presentDisease;
            public String recentExamination;
            public String tentativeDiagnosis;
            public String recoveryReminder;
            public String note;
            public String aixinAdvice;
            public String diseaseRelatedScience;
            public String doctorAdvice;
            /**
             * Both times are plain text, and no setter in this class updates updateTime when
             * another field changes.
             */
            public String createTime;
            public String updateTime;


            public String getRecoveryReminder() {
                return recoveryReminder;
            }

            public void setRecoveryReminder(String recoveryReminder) {
                this.recoveryReminder = recoveryReminder;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getAixinAdvice() {
                return aixinAdvice;
            }

            public void setAixinAdvice(String aixinAdvice) {
                this.aixinAdvice = aixinAdvice;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(int doctorId) {
                this.doctorId = doctorId;
            }

            public int getEhiId() {
                return ehiId;
            }

            public void setEhiId(int ehiId) {
                this.ehiId = ehiId;
            }

            /**
             * Resolves to the reminderId declared below in this class, which shadows
             * DetailData.reminderId. Reading the outer one from here needs
             * DetailData.this.reminderId.
             */
            public int getReminderId() {
                return reminderId;
            }

            public void setReminderId(int reminderId) {
                this.reminderId = reminderId;
            }

            /**
             * These ids are plain ints that read 0 when unset. Nothing here checks them against
             * each other or against DetailData's ids.
             */
            public int relationshipId;
            public int reminderId;
            public int actualVisitingId;
            public int planVisitingId;

            public int getRelationshipId() {
                return relationshipId;
            }

            public void setRelationshipId(int relationshipId) {
                this.relationshipId = relationshipId;
            }

            public int getActualVisitingId() {
                return actualVisitingId;
            }

            public void setActualVisitingId(int actualVisitingId) {
                this.actualVisitingId = actualVisitingId;
            }

            public int getPlanVisitingId() {
                return planVisitingId;
            }

            public void setPlanVisitingId(int planVisitingId) {
                this.planVisitingId = planVisitingId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
            /**
             * A text flag: compare it as a string and allow for null.
             */
            public String isFollowUp;

            public String getIsFollowUp() {
                return isFollowUp;
            }

            public void setIsFollowUp(String isFollowUp) {
                this.isFollowUp = isFollowUp;
            }
        }


        /**
         * Extends the field set of healthServiceResponseData with description, examination,
         * hospitalName and question. An instance is held in DetailData.questionServiceResponse.
         */
        public class questionServiceResponseData {
            public int actualVisitingId;
            public String aixinAdvice;
            public String allergicHistory;
            public String anamnesis;
            public String answerTime;
            public String birthday;
            public String content;
            public String createTime;
            public String description;
            public String diseaseName;
            public String diseaseRelatedScience;
            public String doctorAdvice;
            public String doctorAvatar;
            public int doctorId;
            public int ehiId;
            public String examination;
            public String hospitalName;
            public int gender;
            public int id;
            public String inquiryMobile;
            public String inquiryName;
            public String isFollowUp;
            public String memberId;
            public String note;
            /**
             * Holds the same EhrPicture type as healthServiceResponseData.pictureUrlList, so
             * picture objects can be moved between the two lists without conversion.
             */
            public List<EhrPicture> pictureUrlList;
            public int planVisitingId;
            public String presentDisease;
            public String question;
            public String recentExamination;
            public String recoveryReminder;
            public int relationshipId;
            public int reminderId;
            public String tentativeDiagnosis;
            public String updateTime;

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public String getAnamnesis() {
                return anamnesis;
            }

            public void setAnamnesis(String anamnesis) {
                this.anamnesis = anamnesis;
            }

            public String getInquiryName() {
                return inquiryName;
            }

            public void setInquiryName(String inquiryName) {
                this.inquiryName = inquiryName;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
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

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getInquiryMobile() {
                return inquiryMobile;
            }

            public void setInquiryMobile(String inquiryMobile) {
                this.inquiryMobile = inquiryMobile;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getPresentDisease() {
                return presentDisease;
            }

            public void setPresentDisease(String presentDisease) {
                this.presentDisease = presentDisease;
            }

            public String getRecentExamination() {
                return recentExamination;
            }

            public void setRecentExamination(String recentExamination) {
                this.recentExamination = recentExamination;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getDoctorAvatar() {
                return doctorAvatar;
            }

            public void setDoctorAvatar(String doctorAvatar) {
                this.doctorAvatar = doctorAvatar;
            }

            public List<EhrPicture> getPictureUrlList() {
                return pictureUrlList;
            }

            public void setPictureUrlList(List<EhrPicture> pictureUrlList) {
                this.pictureUrlList = pictureUrlList;
            }

            public int getActualVisitingId() {
                return actualVisitingId;
            }

            public void setActualVisitingId(int actualVisitingId) {
                this.actualVisitingId = actualVisitingId;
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

            public String getCreateTime() {
                return createTime;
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

            public int getEhiId() {
                return ehiId;
            }

            public void setEhiId(int ehiId) {
                this.ehiId = ehiId;
            }

            public String getExamination() {
                return examination;
            }

            public void setExamination(String examination) {
                this.examination = examination;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIsFollowUp() {
                return isFollowUp;
            }

            public void setIsFollowUp(String isFollowUp) {
                this.isFollowUp = isFollowUp;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public int getPlanVisitingId() {
                return planVisitingId;
            }

            public void setPlanVisitingId(int planVisitingId) {
                this.planVisitingId = planVisitingId;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getRecoveryReminder() {
                return recoveryReminder;
            }

            public void setRecoveryReminder(String recoveryReminder) {
                this.recoveryReminder = recoveryReminder;
            }

            public int getRelationshipId() {
                return relationshipId;
            }

            public void setRelationshipId(int relationshipId) {
                this.relationshipId = relationshipId;
            }

            public int getReminderId() {
                return reminderId;
            }

            public void setReminderId(int reminderId) {
                this.reminderId = reminderId;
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
        }


        /**
         * The element type of both response classes' pictureUrlList. Being an inner class of
         * DetailData, it is created with detail.new EhrPicture().
         */
        public class EhrPicture{
            public String pictureUrl;
            public int typeId;
            /**
             * Like the append-list entries, the rotation is kept exactly as stored and never
             * normalized.
             */
            public int rotateDegree;
            public String remark;
            /**
             * A plain int that reads 0 when unset. Nothing here checks it against any other
             * object's id or attachmentId.
             */
            public int refId;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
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

            public int getRefId() {
                return refId;
            }

            public void setRefId(int refId) {
                this.refId = refId;
            }
        }


    }

    /**
     * Returns the stored string, or null before setCode.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored DetailData itself, or null. A DetailData made from a different
     * BasicHealthDetail can still be set here, and it keeps its hidden reference to the object
     * that created it.
     */
    public DetailData getData() {
        return data;
    }

    public void setData(DetailData data) {
        this.data = data;
    }

    /**
     * Declared after its accessors and private. It starts null, so getData() can return null.
     */
    private DetailData data;
}
