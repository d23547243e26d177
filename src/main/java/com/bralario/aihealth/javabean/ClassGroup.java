/*
 * Describes a named node with its own id and a parent id; all three fields have setters and no
 * getters.
 */
package com.bralario.aihealth.javabean;

public class ClassGroup {
    private int nodeId;
    private int parentId;
    private String name;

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
