/*
 * Holds a parsed order-query reply whose nested data object carries a single trxstatus string,
 * readable only through getters.
 */
package com.bralario.aihealth.javabean;

public class VipOrderQueryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String trxstatus;

        public String getTrxstatus() {
            return trxstatus;
        }
    }
}
