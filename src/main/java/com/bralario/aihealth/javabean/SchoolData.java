/*
 * Describes a tree node by its node id, parent id and name, with a setter for each field.
 */
package com.bralario.aihealth.javabean;

public class SchoolData {
    private int nodeId;
    /**
     * Parent id is a plain int that reads 0 until setParentId is called.
     */
    private int parentId;
    private String name;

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
}
