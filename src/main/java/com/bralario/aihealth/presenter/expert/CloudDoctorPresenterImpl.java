/*
 * Queries cloud doctors for an ExpertView by way of a CloudDoctorModel. The list request goes to a
 * fixed doctor list endpoint. Results arrive through the QueryListListener callbacks, which this
 * class implements itself, and then go to the same view methods that ExpertPresenterImpl uses.
 */
package com.bralario.aihealth.presenter.expert;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.ExpertInfo;
import com.bralario.aihealth.model.expert.CloudDoctorModel;
import com.bralario.aihealth.model.expert.CloudDoctorModelImpl;
import com.bralario.aihealth.viewInterface.expert.ExpertView;

import java.util.List;

import org.json.JSONObject;

public class CloudDoctorPresenterImpl implements CloudDoctorPresenter, CloudDoctorModelImpl.QueryListListener {
    private ExpertView expertview;
    private CloudDoctorModel model;
    public CloudDoctorPresenterImpl(ExpertView expertview) {
        this.expertview = expertview;
        model = new CloudDoctorModelImpl();
    }
    @Override
    public void queryCloudDoctorList(JSONObject jsonObject) {
        // The list endpoint is the AIServiceUrl_ehr base plus the cc list path.
        model.queryCloudDoctorList(UrlConfig.AIServiceUrl_ehr + "doctor/cc/list", jsonObject,this);
    }
    /**
     * Does nothing.
     */
    @Override
    public void queryCloudDoctorDetails(JSONObject jsonObject) {

    }
    @Override
    public void onQueryList(List<ExpertInfo> list) {
        // Shown through ExpertView, so cloud doctors render the same way as expert lists.
        expertview.showExpertList(list);
    }
    @Override
    public void onFailure(String message, Exception exception) {
        expertview.showLoadFailMsg(message);
    }
    @Override
    public void onRelogin(String result) {
        // A relogin request is presented as a login failure.
        expertview.onLoginFailure(result);
    }
}
