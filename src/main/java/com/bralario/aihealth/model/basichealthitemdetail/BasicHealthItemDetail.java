/*
 * Declares one request call for item detail data, answered through BasicHealthDetailListener.
 */
package com.bralario.aihealth.model.basichealthitemdetail;

import org.json.JSONObject;

public interface BasicHealthItemDetail {
   void GetBasicHealthItemDetailData(String url, JSONObject jsonObject, BasicHealthItemDetailImpl.BasicHealthDetailListener l);
}
