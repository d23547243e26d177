/*
 * Contract for querying the expert list and the details of one expert.
 */
package com.bralario.aihealth.presenter.expert;

import org.json.JSONObject;

public interface ExpertPresenter {

    void queryExpertList(JSONObject jsonObject);

    void queryExpertDetails(JSONObject jsonObject);
}
