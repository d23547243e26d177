/*
 * Holds an office entry's id, name and icon plus a mutable expand flag, each assigned through its
 * own setter.
 */
package com.bralario.aihealth.javabean;

public class RightBean {
    /**
     * Starts false, so a new entry reads as collapsed until setExpand(true) is called.
     */
    private boolean expand;
    private String hisOfficeId;
    private String hisOfficeName;
    /**
     * The icon is kept as a string value.
     */
    private String icon;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getHisOfficeId() {
        return hisOfficeId;
    }

    public void setHisOfficeId(String hisOfficeId) {
        this.hisOfficeId = hisOfficeId;
    }

    public String getHisOfficeName() {
        return hisOfficeName;
    }

    public void setHisOfficeName(String hisOfficeName) {
        this.hisOfficeName = hisOfficeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
