/*
 * Describes a bank with a numeric id, code, description and name; code and description have only
 * setters, while id and name also have getters.
 */
package com.bralario.aihealth.javabean;

public class Bank {
    private int bankId;
    private String code;
    private String description;
    private String name;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
