/*
 * Describes one date's schedule: a date string and a list of doctors, each with morning slots in
 * amList and afternoon slots in pmList. The slot fields are declared once in AmListBean, and
 * PmListBean extends it without additions, so code that reads a slot can take AmListBean for
 * entries from either list. All fields are read through getters only.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class HisSchedule {
    private String date;
    private List<DoctorsBean> doctors;

    public String getDate() {
        return date;
    }

    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    public static class DoctorsBean {
        private String doctorName;
        private String avatar;
        private String title;
        /**
         * A numeric id kept as an int, unlike the string ids elsewhere; it reads 0 if never
         * populated.
         */
        private int internalDoctorId;
        private String isAll;
        private List<AmListBean> amList;
        private List<PmListBean> pmList;

        public String getDoctorName() {
            return doctorName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public int getInternalDoctorId() {
            return internalDoctorId;
        }

        public String getIsAll() {
            return isAll;
        }

        public List<AmListBean> getAmList() {
            return amList;
        }

        public List<PmListBean> getPmList() {
            return pmList;
        }

        public static class AmListBean {
            private String slotId;
            private String startTime;
            private String startTimeStr;
            private String endTimeStr;
            /**
             * count reads 0 when unset; isExpire and the time fields are strings, so a caller
             * comparing times or checking expiry must interpret the text itself.
             */
            private int count;
            private String isExpire;

            public String getSlotId() {
                return slotId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public int getCount() {
                return count;
            }

            public String getIsExpire() {
                return isExpire;
            }
        }

        /** An afternoon slot: the same fields as a morning one. */
        public static class PmListBean extends AmListBean {
        }
    }
}
