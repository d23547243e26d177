/*
 * Holds a response with a string code and a nested data object that carries an ad image URL and an
 * ad link URL, all null until set.
 */
package com.bralario.aihealth.javabean;

public class LiveFloatviewBean {

    private String code;
    private liveFloatViewData data;

    public liveFloatViewData getData() {
        return data;
    }

    public void setData(liveFloatViewData data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The nested class is an inner (non-static) class, so each instance is tied to an enclosing
     * LiveFloatviewBean and cannot be built with a plain new outside one.
     */
    public class liveFloatViewData {
        public String getAdImgUrl() {
            return adImgUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            this.adImgUrl = adImgUrl;
        }

        public String getAdLinkUrl() {
            return adLinkUrl;
        }

        public void setAdLinkUrl(String adLinkUrl) {
            this.adLinkUrl = adLinkUrl;
        }

        private String adImgUrl;
        private String adLinkUrl;

    }

}
