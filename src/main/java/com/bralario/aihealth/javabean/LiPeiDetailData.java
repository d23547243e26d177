/*
 * Pairs a code string with one LiPeiDetail, which carries a separate code field of its own.
 */
package com.bralario.aihealth.javabean;

public class LiPeiDetailData {
    private String code;
    private LiPeiDetail data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LiPeiDetail getData() {
        return data;
    }

    public void setData(LiPeiDetail data) {
        this.data = data;
    }


}
