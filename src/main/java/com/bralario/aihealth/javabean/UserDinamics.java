/*
 * Mirrors a three-level nesting: data holds a track-info list object, which holds the list of
 * ListData rows with customer, name, avatar, school, grade, amount, times and content text.
 * Reaching a row takes getData, getTrackInfoList and getList, any of which may return null.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class UserDinamics {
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
            private List<ListData> list;

            public List<ListData> getList() {
                return list;
            }
        }
    }

    /**
     * Declared directly inside UserDinamics but used as the element type of the list in
     * TrackInfoListBean.
     */
    public static class ListData {
        private String customerId;
        private String displayName;
        private String applicantAvatar;
        private String schoolName;
        private String gradeName;
        private String createTime;
        /**
         * Total amount is a string, so sums need parsing first.
         */
        private String totalAmount;
        /**
         * Keeps two times, createTime and postCreateTime, both as strings.
         */
        private String postCreateTime;
        private String content;

        public String getCustomerId() {
            return customerId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getApplicantAvatar() {
            return applicantAvatar;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getPostCreateTime() {
            return postCreateTime;
        }

        public String getContent() {
            return content;
        }
    }
}
