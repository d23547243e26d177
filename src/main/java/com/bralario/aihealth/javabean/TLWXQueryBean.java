/*
 * Wraps nested data whose single field is a textual state; either level may be null.
 */
package com.bralario.aihealth.javabean;

public class TLWXQueryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String state;

        public String getState() {
            return state;
        }
    }
}
