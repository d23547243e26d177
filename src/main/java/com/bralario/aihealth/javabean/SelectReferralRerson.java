/*
 * Mirrors a doctor listing: the outer data holds a list of doctor entries, each carrying id, name,
 * avatar, title, hospital, office, visit count and a list of visit options. Reaching an option
 * means walking getData, getList and getVisitInfos, any of which can return null.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class SelectReferralRerson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EhrDoctorIndexResponse> list;

        public List<EhrDoctorIndexResponse> getList() {
            return list;
        }
    }

    /**
     * Declared directly inside SelectReferralRerson, yet it is the element type of the list in
     * DataBean.
     */
    public static class EhrDoctorIndexResponse {
        private int doctorId;
        private String name;
        private String avatar;
        private String titleName;
        private String hospitalName;
        private String officeName;
        /**
         * Visit count is its own integer and is not derived from the size of visitInfos.
         */
        private int visitCount;
        private List<VisitInfosBean> visitInfos;

        public int getDoctorId() {
            return doctorId;
        }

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

        public int getVisitCount() {
            return visitCount;
        }

        public List<VisitInfosBean> getVisitInfos() {
            return visitInfos;
        }
    }

    public static class VisitInfosBean {
        private String visitMethod;
        /**
         * Enabled is a string flag, so callers test it as text.
         */
        private String enabled;
        /**
         * Amount is a double, so a value such as 0.1 is held in binary floating point and may not
         * be exact.
         */
        private double amount;

        public String getVisitMethod() {
            return visitMethod;
        }

        public String getEnabled() {
            return enabled;
        }

        public double getAmount() {
            return amount;
        }
    }
}
