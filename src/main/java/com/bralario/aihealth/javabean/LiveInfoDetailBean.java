/*
 * Wraps one VideoinfoBean under videoinfo that holds title, nickname, tag name, description and
 * host intro strings, all read-only.
 */
package com.bralario.aihealth.javabean;

public class LiveInfoDetailBean {
    private VideoinfoBean videoinfo;

    public VideoinfoBean getVideoinfo() {
        return videoinfo;
    }

    public static class VideoinfoBean {
        private String title;
        private String nickname;
        private String tagname;
        private String desc;
        private String host_intro;

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTagname() {
            return tagname;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The getter keeps the field's underscore form rather than camel case, so callers use that
         * exact name.
         */
        public String getHost_intro() {
            return host_intro;
        }
    }
}
