/*
 * Contract for requesting the family member list through a listener.
 */
package com.bralario.aihealth.model.myfamilylist;

import org.json.JSONObject;

public interface MyFamilyListModel {
    void getMyFamilyList(String url, JSONObject params, MyFamilyListModelImpl.MyFamilyListListener Flistener);
}
