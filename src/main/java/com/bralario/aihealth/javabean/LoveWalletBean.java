/*
 * Models a wallet of cards under data, split into validList and invalidList; both lists use the
 * ValidListBean element type, so one rendering path can handle either. Each card has a name,
 * number, cover, qrcode text, usage, start and end times as long numbers, and a list of RightsBean
 * entries that carry only a right name.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class LoveWalletBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ValidListBean> validList;
        /**
         * This list holds the invalid cards despite the element type's name; nothing in this class
         * moves cards between the two lists by checking endTime, so membership is fixed when the
         * lists are filled.
         */
        private List<ValidListBean> invalidList;

        public List<ValidListBean> getValidList() {
            return validList;
        }

        public List<ValidListBean> getInvalidList() {
            return invalidList;
        }

        public static class ValidListBean {
            private String cardName;
            private String cardNo;
            private String cover;
            private String qrcode;
            private String usage;
            private long startTime;
            private long endTime;
            private List<RightsBean> rights;

            public String getCardName() {
                return cardName;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getCover() {
                return cover;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getUsage() {
                return usage;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public List<RightsBean> getRights() {
                return rights;
            }

            public static class RightsBean {
                private String rightName;

                public String getRightName() {
                    return rightName;
                }
            }
        }
    }
}
