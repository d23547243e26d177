/*
 * Holds one bank card record: the holder's name, phone and identity document, the bank id and
 * name, the card number, and several linking ids and times kept as strings. Getters exist for the
 * holder, phone, identity, bank and card number fields; the remaining fields have only setters.
 */
package com.bralario.aihealth.javabean;

public class Bankcard {
    /**
     * id is an int, so an unset id reads 0, while the other ids are strings and read null.
     */
    private int id;
    private String applicantId;
    private String applicantName;
    private String phoneNumber;
    private String idNumber;
    private String idType;
    private int bankId;
    private String bankName;
    private String bankcardCode;
    private String bindId;
    /**
     * createTime and updateTime are strings here, unlike the long times in other beans, so any
     * date arithmetic needs parsing first.
     */
    private String createTime;
    private String endorseId;
    private String insureId;
    /**
     * isvalid is a String, so its states are whatever text is stored, not a boolean.
     */
    private String isvalid;
    private String updateTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankcardCode() {
        return bankcardCode;
    }

    public void setBankcardCode(String bankcardCode) {
        this.bankcardCode = bankcardCode;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndorseId(String endorseId) {
        this.endorseId = endorseId;
    }

    public void setInsureId(String insureId) {
        this.insureId = insureId;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
