/*
 * Pairs a code string with a LiPeiFaPiaoData payload, which leads on to its list of LiPeiFaPiao
 * entries.
 */
package com.bralario.aihealth.javabean;

public class LiPeiFaPiaoDetail {
    private String code;
    private LiPeiFaPiaoData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LiPeiFaPiaoData getData() {
        return data;
    }

    public void setData(LiPeiFaPiaoData data) {
        this.data = data;
    }
}
