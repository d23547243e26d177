/*
 * Wraps a nested data object holding the member order list; each order carries order id and
 * number, group id, package name, creation and deadline times, price text and an integer status.
 * getData then getMbrOrderList reaches the orders, and both can return null.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class VipBuyList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MbrGroupHealthPackageReponse> mbrOrderList;

        public List<MbrGroupHealthPackageReponse> getMbrOrderList() {
            return mbrOrderList;
        }
    }

    public static class MbrGroupHealthPackageReponse {
        /**
         * Keeps both orderId and orderNo as separate strings.
         */
        private String orderId;
        private String orderNo;
        private int mbrGroupId;
        private String healthPackageName;
        private String createTime;
        private String deadlineTime;
        /**
         * Price is a string, so totals need parsing first.
         */
        private String price;
        /**
         * Status is an integer code whose values this class does not interpret.
         */
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getMbrGroupId() {
            return mbrGroupId;
        }

        public String getHealthPackageName() {
            return healthPackageName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeadlineTime() {
            return deadlineTime;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
