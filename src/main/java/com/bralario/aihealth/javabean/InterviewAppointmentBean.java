/*
 * Holds a list of appointments under data.list, each with customer id and name, address, time text
 * and an int status, all read through getters.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class InterviewAppointmentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AppointResponse> list;

        public List<AppointResponse> getList() {
            return list;
        }
    }

    public static class AppointResponse {
        private String customerId;
        private String customerName;
        private String appointAddress;
        private String appointTime;
        /**
         * An int status reads 0 when absent, so a 0 cannot be told apart from a missing value.
         */
        private int appointStatus;

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAppointAddress() {
            return appointAddress;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public int getAppointStatus() {
            return appointStatus;
        }
    }
}
