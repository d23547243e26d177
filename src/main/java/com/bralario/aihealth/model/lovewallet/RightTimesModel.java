/*
 * Contract for fetching right-times data through a listener callback.
 */
package com.bralario.aihealth.model.lovewallet;

import org.json.JSONObject;

public interface RightTimesModel {

    public void getRightTimes(String url, JSONObject params, RightTimesModelImpl.RightTimesListener mRightTimesListener);
}
