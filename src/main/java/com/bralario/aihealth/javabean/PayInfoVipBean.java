/*
 * Wraps under data four payment strings, payinfo, reqsn, trxid and orderNo, each read through a
 * getter and never set by the class itself.
 */
package com.bralario.aihealth.javabean;

public class PayInfoVipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payinfo;
        private String reqsn;
        private String trxid;
        private String orderNo;

        public String getPayinfo() {
            return payinfo;
        }

        public String getReqsn() {
            return reqsn;
        }

        public String getTrxid() {
            return trxid;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
