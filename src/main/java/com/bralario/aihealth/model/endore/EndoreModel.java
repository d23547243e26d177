/*
 * Declares a query whose parsed Endore list arrives through an EndoreListListener.
 */
package com.bralario.aihealth.model.endore;

import org.json.JSONObject;

public interface EndoreModel {
    public void queryEndoreList(String url, JSONObject paramsObject, EndoreModelImpl.EndoreListListener listListener);
}
