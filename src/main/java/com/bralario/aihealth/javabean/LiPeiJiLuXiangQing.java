/*
 * Holds a list of LiPeiJiLuXingQingList entries; the list is null until set and is stored by
 * reference.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class LiPeiJiLuXiangQing {
    private List<LiPeiJiLuXingQingList> list;

    public List<LiPeiJiLuXingQingList> getList() {
        return list;
    }

    public void setList(List<LiPeiJiLuXingQingList> list) {
        this.list = list;
    }
}
