/*
 * Wraps a doctor's summary page under a single data field: profile text, family and visit counts,
 * average score, appointment and live counts, and a list of visit methods with their enablement
 * and amount. There are only getters, so the fields come from reflective filling, and getData
 * returns null when the wrapper holds no data.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class DoctorFirst {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String avatar;
        private String titleName;
        private String hospitalName;
        private String officeName;
        private String professional;
        private int familyCount;
        private int visitCount;
        /**
         * A string here, while ExpertInfo stores its score as a float and Doctor as a Float, so
         * convert it before doing any arithmetic.
         */
        private String avgScore;
        private int appointTimes;
        private int liveTimes;
        /**
         * The element type is the sibling static class below, not a type nested inside DataBean.
         */
        private List<EhrVisitDoctorInfoResponse> visitInfos;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getProfessional() {
            return professional;
        }

        public int getFamilyCount() {
            return familyCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public int getAppointTimes() {
            return appointTimes;
        }

        public int getLiveTimes() {
            return liveTimes;
        }

        public List<EhrVisitDoctorInfoResponse> getVisitInfos() {
            return visitInfos;
        }
    }

    /**
     * Both enabled and amount are strings; amount must be parsed before it can be used in a
     * calculation, unlike the double amount in ExpertInfo.VisitInfosBean.
     */
    public static class EhrVisitDoctorInfoResponse {
        private String visitMethod;
        private String enabled;
        private String amount;

        public String getVisitMethod() {
            return visitMethod;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getAmount() {
            return amount;
        }
    }
}
