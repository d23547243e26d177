/*
 * Declares the request that fetches the school list for a listener with success, failure and
 * re-login callbacks.
 */
package com.bralario.aihealth.model.school;

import org.json.JSONObject;

public interface SchoolModel {
    void getSchoolList(String url,JSONObject jsonObject,SchoolModelImpl.SchoolListListener schoolListListener );
}
