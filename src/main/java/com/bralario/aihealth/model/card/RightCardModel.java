/*
 * Declares one request that creates a RightCard and reports through RightCardListener.
 */
package com.bralario.aihealth.model.card;

import org.json.JSONObject;

public interface RightCardModel {
    public void createRightCard(String url, JSONObject jsonObject, final RightCardModelImpl.RightCardListener rightCardListener);
}
