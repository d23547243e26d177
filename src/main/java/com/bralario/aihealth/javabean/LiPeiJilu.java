/*
 * Pairs a code string with a LiPeiJiLuXiangQing payload, giving the path data then list to its
 * entries.
 */
package com.bralario.aihealth.javabean;

public class LiPeiJilu {
    private String code;
    private LiPeiJiLuXiangQing data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LiPeiJiLuXiangQing getData() {
        return data;
    }

    public void setData(LiPeiJiLuXiangQing data) {
        this.data = data;
    }
}
