/*
 * Declares one request whose caller supplies the mode, URL and JSON body.
 */
package com.bralario.aihealth.presenter.result;

import org.json.JSONObject;

public interface ResultPresenter {
    void getResult(int mode, String url, JSONObject resultJson);
}
