/*
 * Tree node holding its own id, its parent's id, a name and a list of class groups, each set
 * through a setter.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class Grade {
    private int nodeId;
    private int parentId;
    private String name;
    private ArrayList<ClassGroup> classGroupArrayList;

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list are shared with
     * this node.
     */
    public void setclassGroupArrayList(ArrayList<ClassGroup> classGroupArrayList) {
        this.classGroupArrayList = classGroupArrayList;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
