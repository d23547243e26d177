/*
 * Wraps a list of track entries under a data field; each entry carries a customer id, display and
 * insured names, the applicant's avatar and gender, and a content string. There are only getters,
 * so getData or getTrackIndexList read null when the source lacks them.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class FirstUserDinamics {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentData> trackIndexList;

        public List<ContentData> getTrackIndexList() {
            return trackIndexList;
        }
    }

    /**
     * A sibling static class of DataBean rather than one nested inside it, so code refers to it as
     * FirstUserDinamics.ContentData.
     */
    public static class ContentData {
        private String customerId;
        private String displayName;
        private String insuredName;
        private String applicantAvatar;
        private String applicantGender;
        private String content;

        public String getCustomerId() {
            return customerId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public String getApplicantAvatar() {
            return applicantAvatar;
        }

        public String getApplicantGender() {
            return applicantGender;
        }

        public String getContent() {
            return content;
        }
    }
}
