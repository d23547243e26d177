/*
 * Declares one create request and two query requests, each with JSON parameters.
 */
package com.bralario.aihealth.presenter.toubao;

import org.json.JSONObject;

public interface ToubaoPresenter {

    void createToubaoren(JSONObject params);

    void queryToubaoren(JSONObject params);

    void queryBeibaoren(JSONObject params);
}
