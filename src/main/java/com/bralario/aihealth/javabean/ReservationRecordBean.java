/*
 * Serves as an outer holder with no fields; its nested record describes one appointment with
 * identifier, patient name and age, hospital, office, start and end times and visit status.
 */
package com.bralario.aihealth.javabean;

public class ReservationRecordBean {
    public static class HisAppointResponse {
        private String appointId;
        private String name;
        private String age;
        private String hospital;
        private String office;
        /**
         * Start and end times are strings, so ordering or duration checks need parsing first.
         */
        private String startTime;
        private String endTime;
        /**
         * Visit status is text rather than a numeric code.
         */
        private String visitStatus;

        public String getAppointId() {
            return appointId;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getHospital() {
            return hospital;
        }

        public String getOffice() {
            return office;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getVisitStatus() {
            return visitStatus;
        }
    }
}
