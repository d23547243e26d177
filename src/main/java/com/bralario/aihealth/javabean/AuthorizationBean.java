/*
 * Carries a boolean data result and a message text, read through getters only.
 */
package com.bralario.aihealth.javabean;

public class AuthorizationBean {
    private boolean data;
    private String message;

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
