package com.bralario.aihealth.javabean;

import java.util.List;

/**
 * Holds a list of visit records under data.list; VisitResponse is declared directly in
 * InquiryRecord rather than inside DataBean, so it is referenced as InquiryRecord.VisitResponse.
 * Each record carries customer, member, office, creation time, visit method, disease description
 * and medical card id, all strings with getters only.
 */
public class InquiryRecord {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VisitResponse> list;

        public List<VisitResponse> getList() {
            return list;
        }
    }

    public static class VisitResponse {
        private String customerId;
        private String memberName;
        private String officeName;
        /**
         * isInVisit is a string flag rather than a boolean, so checks must compare its text.
         */
        private String isInVisit;
        private String createTime;
        private String visitMethod;
        private String diseaseDesc;
        private String medicalCardId;

        public String getCustomerId() {
            return customerId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getIsInVisit() {
            return isInVisit;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVisitMethod() {
            return visitMethod;
        }

        public String getDiseaseDesc() {
            return diseaseDesc;
        }

        public String getMedicalCardId() {
            return medicalCardId;
        }
    }
}
