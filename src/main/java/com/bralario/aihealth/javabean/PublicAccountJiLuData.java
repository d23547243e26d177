/*
 * Single-field link that wraps the result data object, which stays null until set.
 */
package com.bralario.aihealth.javabean;

public class PublicAccountJiLuData {

    public PublicAccountJiLuResultData getResultData() {
        return resultData;
    }

    public void setResultData(PublicAccountJiLuResultData resultData) {
        this.resultData = resultData;
    }

    private PublicAccountJiLuResultData resultData;
}
