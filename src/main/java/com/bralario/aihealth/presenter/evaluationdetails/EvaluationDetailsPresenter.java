/*
 * Contract for requesting evaluation details with JSON request parameters.
 */
package com.bralario.aihealth.presenter.evaluationdetails;

import org.json.JSONObject;

public interface EvaluationDetailsPresenter {
    public void GetEvaluationDetails(JSONObject jsonObject);
}
