/*
 * Pairs a status code and message with one order-detail record that holds insurance policy, duty
 * and amount text plus a transaction number. The outer bean and the nested record only store and
 * return what they are given. Nothing here parses, validates or derives a value, so every amount
 * stays text and every field is null until it is set.
 */
package com.bralario.aihealth.javabean;

public class WXOrderDetailBean {
    /**
     * Status code kept as text. This class never converts or compares it, so callers decide what
     * counts as success.
     */
    private String code;
    private String message;
    /**
     * Nested detail record; null until setData is called, so callers must check it before reading
     * any detail field.
     */
    private orderDetailResponse data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public orderDetailResponse getData() {
        return data;
    }

    public void setData(orderDetailResponse data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so in Java each instance belongs to an enclosing WXOrderDetailBean.
     * Creating one directly needs an outer instance, as in outer.new orderDetailResponse().
     */
    public class orderDetailResponse {
        /**
         * Additional-policy fields. Like all fields of this record, they are independent strings
         * with no defaults and no link to one another.
         */
        private String additionDutyName;
        private String additionInsuranceamount;
        private String additionPolicyId;
        private String additionPolicyName;
        /**
         * Amounts are strings, not numbers, so any arithmetic or formatting must first parse them.
         * Blank or malformed text reaches the caller unchanged.
         */
        private String amount;
        /**
         * The first-risk group holds a name, a policy id and two duty-name/amount slots; the
         * second-risk group below has the same set. Neither group is required, and unused slots
         * simply stay null.
         */
        private String firstRiskFirstAmount;
        private String firstRiskFirstDutyName;
        private String firstRiskName;
        private String firstRiskPolicyId;
        private String firstRiskSecondAmount;
        private String firstRiskSecondDutyName;
        private String secondRiskFirstAmount;
        private String secondRiskName;
        private String secondRiskPolicyId;
        private String secondRiskSecondAmount;
        private String secondRiskSecondDutyName;
        /**
         * Declared apart from its group, and spelled with a lowercase f after "Risk", unlike
         * firstRiskFirstDutyName.
         */
        private String secondRiskfirstDutyName;
        /**
         * Transaction number; its accessors sit first in the class although the field is declared
         * last.
         */
        private String transNo;

        public String getTransNo() {
            return transNo;
        }

        public void setTransNo(String transNo) {
            this.transNo = transNo;
        }

        public String getAdditionDutyName() {
            return additionDutyName;
        }

        public void setAdditionDutyName(String additionDutyName) {
            this.additionDutyName = additionDutyName;
        }

        public String getAdditionInsuranceamount() {
            return additionInsuranceamount;
        }

        public void setAdditionInsuranceamount(String additionInsuranceamount) {
            this.additionInsuranceamount = additionInsuranceamount;
        }

        public String getAdditionPolicyId() {
            return additionPolicyId;
        }

        public void setAdditionPolicyId(String additionPolicyId) {
            this.additionPolicyId = additionPolicyId;
        }

        public String getAdditionPolicyName() {
            return additionPolicyName;
        }

        public void setAdditionPolicyName(String additionPolicyName) {
            this.additionPolicyName = additionPolicyName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFirstRiskFirstAmount() {
            return firstRiskFirstAmount;
        }

        public void setFirstRiskFirstAmount(String firstRiskFirstAmount) {
            this.firstRiskFirstAmount = firstRiskFirstAmount;
        }

        public String getFirstRiskFirstDutyName() {
            return firstRiskFirstDutyName;
        }

        public void setFirstRiskFirstDutyName(String firstRiskFirstDutyName) {
            this.firstRiskFirstDutyName = firstRiskFirstDutyName;
        }

        public String getFirstRiskName() {
            return firstRiskName;
        }

        public void setFirstRiskName(String firstRiskName) {
            this.firstRiskName = firstRiskName;
        }

        public String getFirstRiskPolicyId() {
            return firstRiskPolicyId;
        }

        public void setFirstRiskPolicyId(String firstRiskPolicyId) {
            this.firstRiskPolicyId = firstRiskPolicyId;
        }

        public String getFirstRiskSecondAmount() {
            return firstRiskSecondAmount;
        }

        public void setFirstRiskSecondAmount(String firstRiskSecondAmount) {
            this.firstRiskSecondAmount = firstRiskSecondAmount;
        }

        public String getFirstRiskSecondDutyName() {
            return firstRiskSecondDutyName;
        }

        public void setFirstRiskSecondDutyName(String firstRiskSecondDutyName) {
            this.firstRiskSecondDutyName = firstRiskSecondDutyName;
        }

        public String getSecondRiskFirstAmount() {
            return secondRiskFirstAmount;
        }

        public void setSecondRiskFirstAmount(String secondRiskFirstAmount) {
            this.secondRiskFirstAmount = secondRiskFirstAmount;
        }

        public String getSecondRiskName() {
            return secondRiskName;
        }

        public void setSecondRiskName(String secondRiskName) {
            this.secondRiskName = secondRiskName;
        }

        public String getSecondRiskPolicyId() {
            return secondRiskPolicyId;
        }

        public void setSecondRiskPolicyId(String secondRiskPolicyId) {
            this.secondRiskPolicyId = secondRiskPolicyId;
        }

        public String getSecondRiskSecondAmount() {
            return secondRiskSecondAmount;
        }

        public void setSecondRiskSecondAmount(String secondRiskSecondAmount) {
            this.secondRiskSecondAmount = secondRiskSecondAmount;
        }

        public String getSecondRiskSecondDutyName() {
            return secondRiskSecondDutyName;
        }

        public void setSecondRiskSecondDutyName(String secondRiskSecondDutyName) {
            this.secondRiskSecondDutyName = secondRiskSecondDutyName;
        }

        /**
         * The accessor names keep the lowercase f, getSecondRiskfirstDutyName and
         * setSecondRiskfirstDutyName, so callers must use this exact spelling;
         * getSecondRiskFirstDutyName does not exist.
         */
        public String getSecondRiskfirstDutyName() { return secondRiskfirstDutyName; }

        public void setSecondRiskfirstDutyName(String secondRiskfirstDutyName) { this.secondRiskfirstDutyName = secondRiskfirstDutyName; }
    }
}
