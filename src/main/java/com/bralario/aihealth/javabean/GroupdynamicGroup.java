/*
 * Wraps the list of groups under a data field; each entry pairs a group id with its name, both
 * strings and read-only. getData or getGroupList read null when the source omits them.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class GroupdynamicGroup {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GroupListBean> groupList;

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public static class GroupListBean {
            private String groupId;
            private String groupName;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
