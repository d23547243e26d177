/*
 * Holds one entry of a selectable list, with three text values and a selection flag, through plain
 * getters and setters and no logic.
 */
package com.bralario.aihealth.javabean;

/**
 * 我是右侧列表里的项目 key-VALUES类型
 */

public class RightItemBean {

    private String items;
    private String itemsCode;
    private String itemsName;
    /**
     * Starts false and changes only through setSelected; its accessors are named isSelected and
     * setSelected rather than after the field.
     */
    private boolean isSelected;

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getItemsCode() {
        return itemsCode;
    }

    public void setItemsCode(String itemsCode) {
        this.itemsCode = itemsCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }
}
