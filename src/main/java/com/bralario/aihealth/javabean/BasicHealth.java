/*
 * Wraps a response of a code string and a BasicHealthdata payload, both null until their setters
 * are called.
 */
package com.bralario.aihealth.javabean;

public class BasicHealth {

    private String code;

    private BasicHealthdata data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(BasicHealthdata data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public BasicHealthdata getData() {
        return data;
    }
}
