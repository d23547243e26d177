/*
 * Posts the JSON query to the assessment list endpoint on the ehr base URL through the model and
 * relays the raw result string or error message to the view. The presenter both makes the request
 * and listens for it, so the model reports back through onSuccess and onFailure in this class. The
 * model is built once in the constructor and is reused for every request.
 */
package com.bralario.aihealth.presenter.cloubclinic;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.cloubclinic.ClinicHealthAssListModel;
import com.bralario.aihealth.model.cloubclinic.ClinicHealthAssListModelImpl;
import com.bralario.aihealth.viewInterface.cloubclinic.ClinicHealthAssListView;

import org.json.JSONObject;

/**
 * 门店健康评估的Presenter
 */

public class ClinicHealthAssListPresenterImpl implements ClinicHealthAssListPresenter,
                               ClinicHealthAssListModelImpl.ClinicHealthAssListListener{
    private Context context;
    private ClinicHealthAssListView clinicHealthAssListView;
    private ClinicHealthAssListModel clinicHealthAssListModel;

    public ClinicHealthAssListPresenterImpl(Context context,ClinicHealthAssListView clinicHealthAssListView){
        this.context = context;
        this.clinicHealthAssListView = clinicHealthAssListView;
        // The model gets the same context as this presenter and must exist before any request is
        // made.
        clinicHealthAssListModel = new ClinicHealthAssListModelImpl(context);
    }

    @Override
    public void getClinicHealthAssListData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "assessment/list";
        clinicHealthAssListModel.getClinicHealthAssListData(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
           // The result string is passed on unparsed, so the view must decode it.
           clinicHealthAssListView.onSuccessGetClinicHealthAssListData(result);
    }

    @Override
    public void onFailure(String errorMessage) {
        clinicHealthAssListView.onFailureGetClinicHealthAssListData(errorMessage);
    }
}
