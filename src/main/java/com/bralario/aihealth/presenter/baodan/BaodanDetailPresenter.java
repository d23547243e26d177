/*
 * Declares one request: fetch a Baodan's detail from a JSON body.
 */
package com.bralario.aihealth.presenter.baodan;

import org.json.JSONObject;

public interface BaodanDetailPresenter {

    void getBaodanDetail(JSONObject jsonObject);
}
