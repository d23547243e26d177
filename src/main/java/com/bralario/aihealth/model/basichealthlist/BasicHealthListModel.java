/*
 * Declares one list request call, answered through BasicListListener.
 */
package com.bralario.aihealth.model.basichealthlist;

import org.json.JSONObject;

public interface BasicHealthListModel {
   void GetBasicListData(String url, JSONObject jsonObject, BasicHealthListModelImpl.BasicListListener l);
}
