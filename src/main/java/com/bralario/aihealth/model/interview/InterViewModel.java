/*
 * Contract for fetching the interview list through a listener callback.
 */
package com.bralario.aihealth.model.interview;

import org.json.JSONObject;

public interface InterViewModel {

    public void getInterViewList(String url,JSONObject params,InterViewModelImpl.InterViewListener mInterViewListener);
}
