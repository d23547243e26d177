/*
 * Loads the school list through SchoolModelImpl and hands it to a SchoolView. getSchoolList posts
 * the parameters to the school/all path with this presenter as listener. The model answers through
 * onSuccess, onFailure or onRelogin, which call addSchool, showLoadFailMsg or onLoginFailure in
 * turn.
 */
package com.bralario.aihealth.presenter.school;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.SchoolData;
import com.bralario.aihealth.model.school.SchoolModel;
import com.bralario.aihealth.model.school.SchoolModelImpl;
import com.bralario.aihealth.viewInterface.school.SchoolView;

import java.util.List;

import org.json.JSONObject;

public class SchoolPresenterImpl implements SchoolPresenter, SchoolModelImpl.SchoolListListener {

    SchoolView schoolView;
    SchoolModel model;

    public SchoolPresenterImpl(SchoolView schoolView) {
        this.schoolView = schoolView;
        model = new SchoolModelImpl();
    }

    @Override
    public void getSchoolList(JSONObject params) {
        // The URL uses the main AI service base, not the EHR base.
        model.getSchoolList(UrlConfig.AIServiceUrl + "school/all", params, this);
    }

    @Override
    public void onSuccess(List<SchoolData> successList) {
        schoolView.addSchool(successList);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        schoolView.showLoadFailMsg();
    }

    @Override
    public void onRelogin(String msg) {
        schoolView.onLoginFailure(msg);
    }
}
