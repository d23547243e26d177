/*
 * Flat read-only record of a registerId, code, contractCode, insured person's name, creation time
 * and a status given as both statusId and statusName, all strings.
 */
package com.bralario.aihealth.javabean;

public class LiPeiJiLuXingQingList {
    private String registerId;
    private String code;
    private String contractCode;
    private String insuredPersonName;
    private String createTime;
    /**
     * statusId and statusName are stored separately, and nothing here keeps them consistent with
     * each other.
     */
    private String statusId;
    private String statusName;

    public String getRegisterId() {
        return registerId;
    }

    public String getCode() {
        return code;
    }

    public String getContractCode() {
        return contractCode;
    }

    public String getInsuredPersonName() {
        return insuredPersonName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }
}
