/*
 * Carries a single string data value, read through one getter.
 */
package com.bralario.aihealth.javabean;

public class AuthorizationPhoneBean {
    private String data;

    public String getData() {
        return data;
    }
}
