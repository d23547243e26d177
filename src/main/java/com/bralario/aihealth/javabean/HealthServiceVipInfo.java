/*
 * Wraps one DataBean under data that exposes a name, price, deadline time and numeric group id
 * through getters only.
 */
package com.bralario.aihealth.javabean;

public class HealthServiceVipInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * price and deadlineTime are text, so arithmetic or date checks need parsing first;
         * mbrGroupId reads 0 when unset.
         */
        private String price;
        private String deadlineTime;
        private int mbrGroupId;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDeadlineTime() {
            return deadlineTime;
        }

        public int getMbrGroupId() {
            return mbrGroupId;
        }
    }
}
