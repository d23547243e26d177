/*
 * Describes a node in a tree of places: nodeId identifies it, parentId links it to its parent, and
 * schoolList holds its SchoolData children.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class AreaData {
    private int nodeId;
    private int parentId;
    private String name;
    private ArrayList<SchoolData> schoolList;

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
     * Returns the stored list itself, so changes the caller makes to it affect this object.
     */
    public ArrayList<SchoolData> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(ArrayList<SchoolData> schoolList) {
        this.schoolList = schoolList;
    }
}
