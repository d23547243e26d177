/*
 * Serves only as an outer scope for HisVisitResponse, a read-only visit record with a patient
 * name, an int age, hospital, office, start time, serial number and namespace.
 */
package com.bralario.aihealth.javabean;

public class MeicalRecordsBean {
    public static class HisVisitResponse {
        private String name;
        /**
         * age reads 0 when unset, while startTime stays as text for the caller to parse.
         */
        private int age;
        private String hospital;
        private String office;
        private String startTime;
        private String serialNo;
        private String namespace;

        public String getName() {
            return name;
        }

        public int getAge() {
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

        public String getSerialNo() {
            return serialNo;
        }

        public String getNamespace() {
            return namespace;
        }
    }
}
