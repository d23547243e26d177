/*
 * Holds a list of answer posts under data.giantAnswerPostBo. Each post has an id, the poster's
 * avatar and display name, content, creation time, like count, like flag, and a nested
 * OriginalPostBoBean with the avatar, name and content of the original post. Only getters are
 * defined, so the fields keep Java defaults unless something else fills them.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class AnswerList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * getGiantAnswerPostBo returns null, not an empty list, when the list was never filled.
     */
    public static class DataBean {
        private List<GiantAnswerPostBoBean> giantAnswerPostBo;

        public List<GiantAnswerPostBoBean> getGiantAnswerPostBo() {
            return giantAnswerPostBo;
        }

        public static class GiantAnswerPostBoBean {
            private int postId;
            private String avatar;
            private String displayName;
            private String content;
            /**
             * Declared long, so values beyond the int range fit.
             */
            private long createTime;
            private int likeCount;
            /**
             * likeFlag is text rather than a boolean, so it is compared as a string.
             */
            private String likeFlag;
            /**
             * May be null, since nothing here creates a default nested object.
             */
            private OriginalPostBoBean originalPostBo;

            public int getPostId() {
                return postId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getLikeFlag() {
                return likeFlag;
            }

            public OriginalPostBoBean getOriginalPostBo() {
                return originalPostBo;
            }

            public static class OriginalPostBoBean {
                private String originalPostAvatar;
                private String originalPostDisplayName;
                private String originalPostContent;

                public String getOriginalPostAvatar() {
                    return originalPostAvatar;
                }

                public String getOriginalPostDisplayName() {
                    return originalPostDisplayName;
                }

                public String getOriginalPostContent() {
                    return originalPostContent;
                }
            }
        }
    }
}
