/*
 * Outer holder for the record response: a code string plus PublicAccountJiLuData, which in turn
 * holds the result data.
 */
package com.bralario.aihealth.javabean;

public class PublicAccountJiLu {
    public String getCode() {
        return code;
    }

    public PublicAccountJiLuData getData() {
        return data;
    }

    public void setData(PublicAccountJiLuData data) {
        this.data = data;
    }

    private PublicAccountJiLuData data;

    public void setCode(String code) {
        this.code = code;
    }

    private String code;
}
