/*
 * Declares a generic request whose parsed result object comes back tagged with an action number
 * chosen by the caller.
 */
package com.bralario.aihealth.model.result;

import org.json.JSONObject;

public interface ResultModel {
    void getResultData(int action, String url, JSONObject param, ResultModelImpl.ResultListener listener);
}
