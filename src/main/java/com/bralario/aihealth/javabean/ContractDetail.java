/*
 * Models an insurance contract as a three-level tree. The contract holds its parties, dates,
 * premium and status, plus a list of RisksBean; each RisksBean holds a list of DutysBean giving a
 * duty name and amount. All three classes are plain beans with unchecked setters, and their lists
 * are stored and returned as given, null until set.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class ContractDetail {

    private String applicantName;
    private String contractId;
    private String contractUrl;
    private String insuredName;
    private String invalidDate;
    private String policyCode;
    /**
     * premium is a double, while the deductible and duty amounts below are ints and cannot hold
     * fractional values.
     */
    private double premium;
    /**
     * statusId is an int with no meaning fixed in this class, and it reads 0 when unset.
     */
    private int statusId;
    private String validDate;
    private List<RisksBean> risks;

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }


    /**
     * Returns the stored list itself, so a caller that adds or removes risks changes this
     * contract. Before setRisks is called, this returns null.
     */
    public List<RisksBean> getRisks() {
        return risks;
    }

    public void setRisks(List<RisksBean> risks) {
        this.risks = risks;
    }

    /**
     * Static nested, so a RisksBean is created on its own without an enclosing ContractDetail
     * instance. Its only link to a contract is its place in that contract's risks list.
     */
    public static class RisksBean {

        private int deductible;
        private String dutyGet;
        private int insurePeriod;
        private String riskName;
        private List<DutysBean> dutys;

        public int getDeductible() {
            return deductible;
        }

        public void setDeductible(int deductible) {
            this.deductible = deductible;
        }

        public String getDutyGet() {
            return dutyGet;
        }

        public void setDutyGet(String dutyGet) {
            this.dutyGet = dutyGet;
        }

        public int getInsurePeriod() {
            return insurePeriod;
        }

        public void setInsurePeriod(int insurePeriod) {
            this.insurePeriod = insurePeriod;
        }

        public String getRiskName() {
            return riskName;
        }

        public void setRiskName(String riskName) {
            this.riskName = riskName;
        }

        public List<DutysBean> getDutys() {
            return dutys;
        }

        public void setDutys(List<DutysBean> dutys) {
            this.dutys = dutys;
        }

        /**
         * One duty within a risk: a name and an int amount, defaulting to null and 0.
         */
        public static class DutysBean {

            private int dutyAmt;
            private String dutyName;

            public int getDutyAmt() {
                return dutyAmt;
            }

            public void setDutyAmt(int dutyAmt) {
                this.dutyAmt = dutyAmt;
            }

            public String getDutyName() {
                return dutyName;
            }

            public void setDutyName(String dutyName) {
                this.dutyName = dutyName;
            }
        }
    }
}
