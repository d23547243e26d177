/*
 * Carries a nested data record of payment-request strings: app, partner and prepay identifiers,
 * package, nonce, timestamp and signature, all exposed through getters only. The outer data
 * reference is null until filled, so callers check it before reading the inner fields.
 */
package com.bralario.aihealth.javabean;

public class PersonalComprehensivePayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps every payment parameter as plain text, the timestamp included.
     */
    public static class DataBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * Named packages because package is a reserved word in Java.
         */
        private String packages;
        private String nonceStr;
        private String timeStamp;
        private String paySign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackages() {
            return packages;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
