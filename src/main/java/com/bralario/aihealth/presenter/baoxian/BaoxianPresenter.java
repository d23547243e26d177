/*
 * Declares one request: load the Baoxian list from a JSON body.
 */
package com.bralario.aihealth.presenter.baoxian;

import org.json.JSONObject;

public interface BaoxianPresenter {

    void getBaoxianList(JSONObject jsonObject);

}
