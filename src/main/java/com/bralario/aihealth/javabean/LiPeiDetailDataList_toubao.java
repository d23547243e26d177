/*
 * Holds an int typeId and a url string, read through getters only.
 */
package com.bralario.aihealth.javabean;

public class LiPeiDetailDataList_toubao {
    private int typeId;
    private String url;

    public int getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }
}
