/*
 * Mutable city node with a code, a name and its LocalArea children; LocalProvince holds a list of
 * these.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class LocalCity {
    private String code;
    private String name;
    private ArrayList<LocalArea> areaList;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<LocalArea> getAreaList() {
        return areaList;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show up here too.
     */
    public void setAreaList(ArrayList<LocalArea> areaList) {
        this.areaList = areaList;
    }
}
