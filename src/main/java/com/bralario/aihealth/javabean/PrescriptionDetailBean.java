/*
 * Wraps one string payload returned through getData, null until set.
 */
package com.bralario.aihealth.javabean;

public class PrescriptionDetailBean {
    private String data;

    public String getData() {
        return data;
    }
}
