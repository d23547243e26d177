/*
 * Describes one doctor, with an int id, name, avatar, office, professional title text and an
 * online flag, plus a list of that doctor's appointments. Each ListBean appointment has an int id,
 * time and address text and an int status.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class MyDoctorData {
    private int doctorId;
    private String name;
    private String avatar;
    private String officeName;
    private String professional;
    /**
     * isOnline is a string, so presence checks compare text; the int ids and status read 0 when
     * unset.
     */
    private String isOnline;
    private List<ListBean> list;

    public int getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getProfessional() {
        return professional;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int appointId;
        private String appointTime;
        private String appointAddress;
        private int appointStatus;

        public int getAppointId() {
            return appointId;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public String getAppointAddress() {
            return appointAddress;
        }

        public int getAppointStatus() {
            return appointStatus;
        }
    }
}
