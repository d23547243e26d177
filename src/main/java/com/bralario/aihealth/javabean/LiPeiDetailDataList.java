/*
 * Read-only holder of a code, a typeId and a url, all strings that the class itself never sets.
 */
package com.bralario.aihealth.javabean;

public class LiPeiDetailDataList {
    private String code;
    private String typeId;
    private String url;

    public String getCode() {
        return code;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }
}
