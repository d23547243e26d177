/*
 * Models a nested response whose entries sit three levels down: data holds a DataBean, its
 * pageData holds a PageDataBean, and that holds the list entries. All fields are private with
 * getters only, so nothing in these classes fills them; each getter returns null until the fields
 * are populated from outside, such as by reflection-based deserialization.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class HealthBigKaListGson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageDataBean pageData;

        public PageDataBean getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            /**
             * The element type is the nested class named list, not java.util.List; the field stays
             * null if never populated, so iterating callers need a null check.
             */
            private List<list> list;

            public List<list> getList() {
                return list;
            }
        }
    }

    public static class list {
        private String customerId;
        private String applicantName;
        private String applicantAvatar;
        private String applicantGender;
        private String groupName;
        private String isFollow;
        private String roleId;
        private String skill;

        public String getCustomerId() {
            return customerId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getApplicantAvatar() {
            return applicantAvatar;
        }

        public String getApplicantGender() {
            return applicantGender;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getSkill() {
            return skill;
        }
    }
}
