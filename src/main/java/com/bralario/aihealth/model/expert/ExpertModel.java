/*
 * Declares expert queries, two for lists and one for details, each answered asynchronously through
 * listeners nested in ExpertModelImpl.
 */
package com.bralario.aihealth.model.expert;

import org.json.JSONObject;

public interface ExpertModel {
    void queryExpertList(String url, JSONObject params, ExpertModelImpl.QueryListListener listener);
    void queryExpertDetails(String url, JSONObject params, ExpertModelImpl.QueryDetailsListener listener);
    void queryDoctorExperList(String url, JSONObject params, ExpertModelImpl.QueryListListener listener);
}
