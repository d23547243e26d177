/*
 * Holds a code-and-message result whose data carries a boolean flag and a list of URL entries.
 * Each entry has an attachment type id and an applicant boolean.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class ApplyClaimGetUrl {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * flag is a primitive, so it reads false when unset.
         */
        private boolean flag;
        private List<UrlListBean> urlList;

        public boolean isFlag() {
            return flag;
        }

        public List<UrlListBean> getUrlList() {
            return urlList;
        }

        public static class UrlListBean {
            /**
             * applicant is a plain boolean as well, so a missing value reads as false.
             */
            private boolean applicant;
            private String attachmentTypeId;
            private String url;

            public boolean isApplicant() {
                return applicant;
            }

            public String getAttachmentTypeId() {
                return attachmentTypeId;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
