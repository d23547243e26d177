/*
 * Contract for fetching the advertising list as a raw JSON string through a listener.
 */
package com.bralario.aihealth.model.advertisinglist;

import org.json.JSONObject;

public interface AdvertisingListModel {
    void GetAdvertingListData( String url, JSONObject obj ,AdvertisingListModelImpl.AdvertisingListListener listener);
}
