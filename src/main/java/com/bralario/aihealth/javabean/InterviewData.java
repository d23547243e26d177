/*
 * Describes what is needed to book an interview: a video description, a list of addresses and a
 * list of dates. Each date pairs appointDate with its ListBean time entries, and each time carries
 * a canAppoint flag; each address carries an int id and an isEnable flag. Everything is read
 * through getters.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class InterviewData {
    private String videodesc;
    private List<AddrsBean> addrs;
    private List<DatesBean> dates;

    public String getVideodesc() {
        return videodesc;
    }

    public List<AddrsBean> getAddrs() {
        return addrs;
    }

    public List<DatesBean> getDates() {
        return dates;
    }

    public static class AddrsBean {
        private int addrId;
        private String name;
        private String address;
        private String isEnable;

        public int getAddrId() {
            return addrId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getIsEnable() {
            return isEnable;
        }
    }

    public static class DatesBean {
        private String appointDate;
        private List<ListBean> list;

        public String getAppointDate() {
            return appointDate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String appointTime;
            /**
             * canAppoint and isEnable are strings, so availability checks compare text rather than
             * test a boolean.
             */
            private String canAppoint;

            public String getAppointTime() {
                return appointTime;
            }

            public String getCanAppoint() {
                return canAppoint;
            }
        }
    }
}
