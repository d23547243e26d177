/*
 * Wraps one list of PublicAccountJiLuList entries, null until assigned, exposed read-only.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class PublicAccountJiLuResultData {
    private List<PublicAccountJiLuList> list;

    public List<PublicAccountJiLuList> getList() {
        return list;
    }
}
