/*
 * Holds one evaluation under a data wrapper: the doctor's name and avatar, the numeric score, free
 * text, a diagnosis flag and the reply speed, plus the average reply length and time length as
 * ints. There are only getters, and an unfilled instance has a null data field.
 */
package com.bralario.aihealth.javabean;

public class EvaluationDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String doctorName;
        private int score;
        private String content;
        /**
         * A string flag, not a boolean, so compare its text with equals.
         */
        private String isDiagnosis;
        private String replySpeed;
        private int avgReplyLength;
        private int timeLength;

        public String getAvatar() {
            return avatar;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getIsDiagnosis() {
            return isDiagnosis;
        }

        public String getReplySpeed() {
            return replySpeed;
        }

        public int getAvgReplyLength() {
            return avgReplyLength;
        }

        public int getTimeLength() {
            return timeLength;
        }
    }
}
