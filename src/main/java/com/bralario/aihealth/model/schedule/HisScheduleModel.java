/*
 * Declares the request that loads the history schedule list and delivers it as HisSchedule
 * objects.
 */
package com.bralario.aihealth.model.schedule;

import org.json.JSONObject;

public interface HisScheduleModel {
    void getHisSheduleList(String url, JSONObject jsonObject, HisSheduleModelImpl.HisScheduleListener listener);
}
