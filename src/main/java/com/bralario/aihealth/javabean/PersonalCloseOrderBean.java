/*
 * Wraps one integer data value, which stays 0 until assigned from outside.
 */
package com.bralario.aihealth.javabean;

public class PersonalCloseOrderBean {
    private int data;

    public int getData() {
        return data;
    }
}
