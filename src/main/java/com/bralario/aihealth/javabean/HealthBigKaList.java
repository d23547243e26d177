/*
 * Pairs a code string with a HealthBigKaListData payload; both start null and change only through
 * the setters.
 */
package com.bralario.aihealth.javabean;

public class HealthBigKaList {
    private String code;
    private HealthBigKaListData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HealthBigKaListData getData() {
        return data;
    }

    public void setData(HealthBigKaListData data) {
        this.data = data;
    }
}
