/*
 * Describes a node with nodeId, parentId and name whose areaList holds AreaData children, each of
 * which holds SchoolData in turn.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class CityData {
    private int nodeId;
    private int parentId;
    private String name;
    private ArrayList<AreaData> areaList;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<AreaData> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<AreaData> areaList) {
        this.areaList = areaList;
    }
}
