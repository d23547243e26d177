/*
 * Wraps a page of group posts three levels deep: data holds trackInfoList, which holds the list of
 * posts. Each post carries a group id, the poster's display name and avatar, the creation time,
 * the content, an isGiant flag and a post id, all as strings. Any level can be null when the
 * source omits it, so check each getter in turn before reaching the list.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class GroupdynamicChild {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TrackInfoListBean trackInfoList;

        public TrackInfoListBean getTrackInfoList() {
            return trackInfoList;
        }

        public static class TrackInfoListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Static nested class, so posts can be created without any enclosing instance; every
             * field is a String, including the time and the flag.
             */
            public static class ListBean {
                private String groupId;
                private String displayName;
                private String postCreateTime;
                private String content;
                private String applicantAvatar;
                private String isGiant;
                private String postId;

                public String getGroupId() {
                    return groupId;
                }

                public String getDisplayName() {
                    return displayName;
                }

                public String getPostCreateTime() {
                    return postCreateTime;
                }

                public String getContent() {
                    return content;
                }

                public String getApplicantAvatar() {
                    return applicantAvatar;
                }

                public String getIsGiant() {
                    return isGiant;
                }

                public String getPostId() {
                    return postId;
                }
            }
        }
    }
}
