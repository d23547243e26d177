/*
 * Collects the details of an insured person as strings: linking ids, relationship, name, identity
 * document type and number, socialnumber and gender. Every field has a setter and none has a
 * getter in this class.
 */
package com.bralario.aihealth.javabean;

public class Beibaoren {
    private String insureId;
    private String unionId;
    private String openId;
    private String customerId;
    private String applicantId;
    /**
     * relationship and gender are free text, and no set of allowed values is enforced here.
     */
    private String relationship;
    private String name;
    private String idType;
    private String idnumber;
    private String socialnumber;
    private String gender;

    public void setInsureId(String insureId) {
        this.insureId = insureId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setSocialnumber(String socialnumber) {
        this.socialnumber = socialnumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
