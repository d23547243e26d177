/*
 * Serves as an outer holder with no fields of its own; its nested record carries one prescription
 * entry made of name, age, time, title, serial number and namespace strings.
 */
package com.bralario.aihealth.javabean;

public class PrescriptionQueryBean {
    /**
     * Every field, age included, is a string, so numeric comparisons need parsing.
     */
    public static class HisPrescriptionResponse {
        private String name;
        private String age;
        private String time;
        private String title;
        private String serialNo;
        private String namespace;

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getNamespace() {
            return namespace;
        }
    }
}
