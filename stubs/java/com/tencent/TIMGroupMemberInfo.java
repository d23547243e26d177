// Stand-in for the Tencent IM SDK's group member info: its name card.
package com.tencent;

public class TIMGroupMemberInfo {

    public String getNameCard() {
        return "";
    }
}
