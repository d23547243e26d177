/*
 * Pairs a code string with a BasicHealthListData payload. Both are private, start as null, and are
 * read and replaced only through the accessors.
 */
package com.bralario.aihealth.javabean;

/**
 * 电子病历本就诊记录列表
 */
public class BasicHealthList {
    private String code;
    private BasicHealthListData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BasicHealthListData getData() {
        return data;
    }

    public void setData(BasicHealthListData data) {
        this.data = data;
    }

}
