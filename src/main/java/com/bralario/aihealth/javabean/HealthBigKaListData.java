/*
 * Wraps one BasicHealthListItem, which in turn holds a list of BasicHealthListDataItem entries,
 * giving the two-level path ehrHealthItemListBO then list.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class HealthBigKaListData {
    /**
     * The field is public as well as having accessors, so callers can bypass the setter.
     */
    public BasicHealthListItem ehrHealthItemListBO;

    public BasicHealthListItem getEhrHealthItemListBO() {
        return ehrHealthItemListBO;
    }

    public void setEhrHealthItemListBO(BasicHealthListItem ehrHealthItemListBO) {
        this.ehrHealthItemListBO = ehrHealthItemListBO;
    }

    /**
     * BasicHealthListItem is an inner, non-static class, so creating one with new needs an
     * enclosing HealthBigKaListData instance.
     */
    public class BasicHealthListItem {
        ArrayList<BasicHealthListDataItem> list;

        public ArrayList<BasicHealthListDataItem> getList() {
            return list;
        }

        public void setList(ArrayList<BasicHealthListDataItem> list) {
            this.list = list;
        }
    }
}
