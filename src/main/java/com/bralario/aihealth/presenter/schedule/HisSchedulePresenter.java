/*
 * Declares two requests, one for a schedule list and one for visit information.
 */
package com.bralario.aihealth.presenter.schedule;

import org.json.JSONObject;

public interface HisSchedulePresenter {
    void getHisScheduleList(JSONObject params);

    void getHisVisitInfo(JSONObject params);
}
