/*
 * Wraps one BasicHealthListItem, whose BasicHealthListDataItem entries are reached through
 * getEhrHealthItemListBO().getList(). Either step returns null until set.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class BasicHealthListData {
    public BasicHealthListItem ehrHealthItemListBO;

    public BasicHealthListItem getEhrHealthItemListBO() {
        return ehrHealthItemListBO;
    }

    public void setEhrHealthItemListBO(BasicHealthListItem ehrHealthItemListBO) {
        this.ehrHealthItemListBO = ehrHealthItemListBO;
    }

    public class BasicHealthListItem{
        /**
         * Package-private, unlike the public fields nearby, so outside code uses getList, which
         * returns the stored list itself.
         */
        ArrayList<BasicHealthListDataItem> list;

        public ArrayList<BasicHealthListDataItem> getList() {
            return list;
        }

        public void setList(ArrayList<BasicHealthListDataItem> list) {
            this.list = list;
        }
    }



}
