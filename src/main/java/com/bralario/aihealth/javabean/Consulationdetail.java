/*
 * Holds one consultation record: the patient's card, name, sex and age, the customer and doctor
 * ids, timing, payment and referral text, the doctor's written findings, and a list of drug
 * entries. Nothing in the class assigns a field, so values appear only when the object is filled
 * reflectively (for example by a JSON mapper); otherwise strings read null and numbers read 0.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class Consulationdetail {
    private String medicalCardId;
    private String memberName;
    private int memberSex;
    private int memberAge;
    private String customerId;
    private int doctorId;
    private String isEvaluate;
    private String createTime;
    /**
     * Kept as a long while the other numeric fields are int; this class does not fix its unit.
     */
    private long timeLength;
    private String payMethod;
    private String referralTo;
    private String patientContent;
    private String firstDiagnosis;
    private String dealOpinion;
    /**
     * Null rather than empty when the source has no entries, so check for null before looping over
     * it.
     */
    private List<ListBean> list;

    public String getMedicalCardId() {
        return medicalCardId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getMemberSex() {
        return memberSex;
    }

    public int getMemberAge() {
        return memberAge;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getReferralTo() {
        return referralTo;
    }

    public String getPatientContent() {
        return patientContent;
    }

    public String getFirstDiagnosis() {
        return firstDiagnosis;
    }

    public String getDealOpinion() {
        return dealOpinion;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested class, so entries can be created without an outer Consulationdetail; each one
     * is a single drug line with its usage, dose, two counts and advice text.
     */
    public static class ListBean {
        private String drugName;
        private String usages;
        private String dose;
        private int dailyCount;
        private int dayCount;
        private String doctorAdvice;

        public String getDrugName() {
            return drugName;
        }

        public String getUsages() {
            return usages;
        }

        public String getDose() {
            return dose;
        }

        public int getDailyCount() {
            return dailyCount;
        }

        public int getDayCount() {
            return dayCount;
        }

        public String getDoctorAdvice() {
            return doctorAdvice;
        }
    }
}
