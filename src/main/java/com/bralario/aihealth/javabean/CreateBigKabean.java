/*
 * Carries a success flag and a message, both read-only; the flag reads false when never filled.
 */
package com.bralario.aihealth.javabean;

public class CreateBigKabean {
    private boolean flag;
    private String message;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
