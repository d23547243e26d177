/*
 * Wraps a list of report entries, each with name, age, time, title, serial number and namespace
 * strings; the list is null until filled.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class ReportQueryBean {
    private List<HisReportResponse> data;

    public List<HisReportResponse> getData() {
        return data;
    }

    /**
     * Has the same field set as the nested entry in PrescriptionQueryBean, but the two types are
     * separate and cannot be used in place of each other.
     */
    public static class HisReportResponse {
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
