/*
 * Declares the request for the family list, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.myfamilylist;

import org.json.JSONObject;

public interface MyFamilyListpresenter {
    void OnGetMyFamilyListData(JSONObject object);
}
