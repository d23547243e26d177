/*
 * Group actions a view can request, each taking its request parameters as a JSON object.
 */
package com.bralario.aihealth.presenter.group;

import org.json.JSONObject;

public interface GroupPresenter {
    void createGroup(JSONObject params);
    void joinGroup(JSONObject params);
    void queryGroupList(JSONObject params);
    void queryGroupDetail(JSONObject params);

}
