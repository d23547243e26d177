/*
 * Top of the account-summary chain: code plus data, where data leads to PublicAccountList, then
 * PublicAccountContent, then PublicAccountData.
 */
package com.bralario.aihealth.javabean;

public class PublicAccount {
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PublicAccountList getData() {
        return data;
    }

    public void setData(PublicAccountList data) {
        this.data = data;
    }

    private String code;
    private PublicAccountList data;
}
