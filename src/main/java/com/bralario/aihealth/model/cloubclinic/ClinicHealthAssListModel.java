/*
 * Declares one request whose raw JSON reply is handed to ClinicHealthAssListListener as a string.
 */
package com.bralario.aihealth.model.cloubclinic;

import org.json.JSONObject;

public interface ClinicHealthAssListModel {
    public void getClinicHealthAssListData(String url, JSONObject data, final ClinicHealthAssListModelImpl.ClinicHealthAssListListener listener);
}
