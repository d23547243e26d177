/*
 * Wraps a data object with a role id, affiliation, office name and skill, all strings read through
 * getters; getData returns null if data was never filled.
 */
package com.bralario.aihealth.javabean;

public class BigKaInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String roleId;
        private String affiliation;
        private String officeName;
        private String skill;

        public String getRoleId() {
            return roleId;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getSkill() {
            return skill;
        }
    }
}
