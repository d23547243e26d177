/*
 * Wraps the fields read from an identity card under data: name, id number, address, validity
 * period text and a long-period flag, all strings read through getters.
 */
package com.bralario.aihealth.javabean;

public class IDCardOcrBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String idNumber;
        private String address;
        private String periodDate;
        /**
         * isLongPeriod is text rather than a boolean, so callers compare its value themselves.
         */
        private String isLongPeriod;

        public String getUsername() {
            return username;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getPeriodDate() {
            return periodDate;
        }

        public String getIsLongPeriod() {
            return isLongPeriod;
        }
    }
}
