/*
 * Wraps a list of order rows, each with an integer id and state, a transaction number, policy
 * name, creation time, cost text and member id. The list reference stays null when never assigned,
 * so callers can tell an absent list from an empty one.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class PersonalMyOrderBean {
    private List<OrderListResponse> data;

    public List<OrderListResponse> getData() {
        return data;
    }

    public static class OrderListResponse {
        private int id;
        private String transNo;
        private String policyName;
        private String createTime;
        /**
         * Cost is kept as a string, so any arithmetic on it needs parsing first.
         */
        private String cost;
        /**
         * State is a raw integer code; this class gives its values no meaning.
         */
        private int state;
        private String personalMemberId;

        public int getId() {
            return id;
        }

        public String getTransNo() {
            return transNo;
        }

        public String getPolicyName() {
            return policyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCost() {
            return cost;
        }

        public int getState() {
            return state;
        }

        public String getPersonalMemberId() {
            return personalMemberId;
        }
    }
}
