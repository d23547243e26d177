/*
 * Holds detail data made of content text, a proposal string and a list of picture URLs, read
 * through getters only; a list that was never filled stays null rather than empty.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class ApplyDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String proposal;
        private List<String> picUrlList;

        public String getContent() {
            return content;
        }

        public String getProposal() {
            return proposal;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }
    }
}
