package com.bralario.aihealth.javabean;

import java.util.List;

/**
 * Holds a top-level list of insurance entries with no data wrapper, each with an int id, name,
 * subtitle, image and link URLs and a prem string.
 */
public class InsuranceListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int insuranceId;
        private String name;
        private String subtitle;
        private String imgUrl;
        private String linkUrl;
        /**
         * prem is text and must be parsed before any arithmetic; insuranceId reads 0 if unset.
         */
        private String prem;

        public int getInsuranceId() {
            return insuranceId;
        }

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPrem() {
            return prem;
        }
    }
}
