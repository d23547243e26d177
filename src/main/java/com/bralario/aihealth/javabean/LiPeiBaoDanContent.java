/*
 * Holds the groupContractList of LipeiBaoDan entries; the list is null until set and the setter
 * stores the reference it is given.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class LiPeiBaoDanContent {
    private List<LipeiBaoDan> groupContractList;

    public List<LipeiBaoDan> getGroupContractList() {
        return groupContractList;
    }

    public void setGroupContractList(List<LipeiBaoDan> groupContractList) {
        this.groupContractList = groupContractList;
    }
}
