/*
 * Models grouped posts: data holds a list of SameGroupPostBoListBean groups, each with a group
 * name and its list of member posts. Each post records the poster's id, display name, avatar,
 * creation time as a long, content and an isGiant flag string. Every field is read-only except
 * displayName, whose setter lets a caller replace the shown name after the object is built.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class IGroupGroup {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SameGroupPostBoListBean> sameGroupPostBoList;

        public List<SameGroupPostBoListBean> getSameGroupPostBoList() {
            return sameGroupPostBoList;
        }

        public static class SameGroupPostBoListBean {
            private String groupName;
            private List<MemberPostBoListBean> memberPostBoList;

            public String getGroupName() {
                return groupName;
            }

            public List<MemberPostBoListBean> getMemberPostBoList() {
                return memberPostBoList;
            }

            public static class MemberPostBoListBean {
                private String customerId;
                private String displayName;
                private String avator;
                /**
                 * Held as a long, so it can go to numeric time APIs without parsing; it reads 0
                 * when absent.
                 */
                private long createTime;
                private String content;
                private String isGiant;

                public String getCustomerId() {
                    return customerId;
                }

                public String getDisplayName() {
                    return displayName;
                }

                /**
                 * Changes the name in place, so every holder of this same object sees the new
                 * value.
                 */
                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                public String getAvator() {
                    return avator;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public String getContent() {
                    return content;
                }

                public String getIsGiant() {
                    return isGiant;
                }
            }
        }
    }
}
