/*
 * Declares the membership order query, whose result is reported back through a
 * VipOrderQueryListener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

public interface VipOrderqueryModel {
    void GetVipOrderQuery(String Url, JSONObject params, VipOrderqueryModelImpl.VipOrderQueryListener listener);
}
