/*
 * Declares one request: fetch basic health record data using a JSON request body.
 */
package com.bralario.aihealth.presenter.BasicHealthRecond;

import org.json.JSONObject;

public interface BaicHealthRecondPresenter {
    void  GetBasicHealthRecondFirst(JSONObject jsonObject);
}
