/*
 * Contract for fetching an office list as raw JSON text through a listener.
 */
package com.bralario.aihealth.model.office;

import org.json.JSONObject;

public interface HisOfficeModel {
    void getHisOfficeList(String url, JSONObject params, HisOfficeModelImpl.HisOfficeListListener hisListListener);
}
