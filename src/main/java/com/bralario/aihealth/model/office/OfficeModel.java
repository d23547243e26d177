package com.bralario.aihealth.model.office;

import org.json.JSONObject;

/**
 * Contract for fetching office entries as OfficeData beans through a listener.
 */
public interface OfficeModel {
    void getOfficeList(String url,JSONObject jsonObject,OfficeModelImpl.OfficeListListener listListener);
}
