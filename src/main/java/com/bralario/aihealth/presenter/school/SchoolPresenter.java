/*
 * Declares one request for the school list, with JSON parameters.
 */
package com.bralario.aihealth.presenter.school;

import org.json.JSONObject;

public interface SchoolPresenter {

    void getSchoolList(JSONObject params);
}
