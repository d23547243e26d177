/*
 * Describes one expert in a listing: id, name, avatar, title, hospital, office, specialty, average
 * score, online state and the visit methods offered. The class is read-only; fields reach it by
 * reflective filling, and any number left unset reads 0.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class ExpertInfo {
    private int doctorId;
    private String name;
    private String avatar;
    private String titleName;
    private String hospitalName;
    private String officeName;
    private String professional;
    /**
     * Primitive float, so a missing score reads 0.0 and cannot be told apart from a real zero.
     */
    private float avgScore;
    private String isOnline;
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

    public String getProfessional() {
        return professional;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public List<VisitInfosBean> getVisitInfos() {
        return visitInfos;
    }

    /**
     * Each entry pairs a visit method with its enabled text, its amount as a double and a rightId
     * string.
     */
    public static class VisitInfosBean {
        private String visitMethod;
        private String enabled;
        private double amount;
        private String rightId;

        public String getVisitMethod() {
            return visitMethod;
        }

        public String getEnabled() {
            return enabled;
        }

        public double getAmount() {
            return amount;
        }

        public String getRightId() {
            return rightId;
        }
    }
}
