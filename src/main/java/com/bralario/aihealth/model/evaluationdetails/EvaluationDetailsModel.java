/*
 * Declares one request whose reply text arrives through an EvaluationDetailsListener.
 */
package com.bralario.aihealth.model.evaluationdetails;

import org.json.JSONObject;

public interface EvaluationDetailsModel {
    public void getEvaluationDetails(String url, JSONObject paramsObject, EvaluationDetailsModelImpl.EvaluationDetailsListener listener);
}
