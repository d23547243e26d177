/*
 * Declares the one request that creates a right card from JSON parameters.
 */
package com.bralario.aihealth.presenter.card;

import org.json.JSONObject;

public interface RightCardPresenter {

    void createRightCard(JSONObject json);

}
