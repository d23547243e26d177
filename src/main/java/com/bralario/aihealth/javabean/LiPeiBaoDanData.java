/*
 * Pairs a code string with a LiPeiBaoDanContent payload, giving the path data then
 * groupContractList to the LipeiBaoDan entries.
 */
package com.bralario.aihealth.javabean;

public class LiPeiBaoDanData {
    private String code;
    private LiPeiBaoDanContent data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LiPeiBaoDanContent getData() {
        return data;
    }

    public void setData(LiPeiBaoDanContent data) {
        this.data = data;
    }
}
