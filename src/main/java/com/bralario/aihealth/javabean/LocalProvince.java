/*
 * Top of a province, city and area tree: each province holds a code, a name and an ArrayList of
 * LocalCity, each of which holds its own LocalArea list.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class LocalProvince {
    private String code;
    private String name;
    private ArrayList<LocalCity> localCityList;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<LocalCity> getLocalCityList() {
        return localCityList;
    }

    public void setLocalCityList(ArrayList<LocalCity> localCityList) {
        this.localCityList = localCityList;
    }
}
