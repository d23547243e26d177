/*
 * Holds the profile data of one person under data: name, avatar, gender, skill, affiliation,
 * office, city, school and group names, four counters and a follow flag. Only getters are defined.
 */
package com.bralario.aihealth.javabean;

public class BigKaDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Nested type for the data field; if data is null, getData returns null and any chained getter
     * call throws.
     */
    public static class DataBean {
        private String applicantName;
        private String applicantAvatar;
        private String applicantGender;
        private String skill;
        private String affiliation;
        private String officeName;
        private String cityName;
        private String schoolName;
        private String groupName;
        /**
         * The four counters are ints that read 0 when never set, so 0 cannot tell a missing count
         * from a real zero.
         */
        private int helpNumbers;
        private int answerNumbers;
        private int likeNumbers;
        private int followNumbers;
        /**
         * isFollow is a String rather than a boolean, so callers compare its text.
         */
        private String isFollow;

        public String getApplicantName() {
            return applicantName;
        }

        public String getApplicantAvatar() {
            return applicantAvatar;
        }

        public String getApplicantGender() {
            return applicantGender;
        }

        public String getSkill() {
            return skill;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getHelpNumbers() {
            return helpNumbers;
        }

        public int getAnswerNumbers() {
            return answerNumbers;
        }

        public int getLikeNumbers() {
            return likeNumbers;
        }

        public int getFollowNumbers() {
            return followNumbers;
        }

        public String getIsFollow() {
            return isFollow;
        }
    }
}
