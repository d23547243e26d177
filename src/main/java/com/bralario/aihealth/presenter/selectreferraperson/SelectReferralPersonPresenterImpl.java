/*
 * Runs a doctor visit search through SelectReferralPersonModelImpl and passes the raw reply to a
 * SelectReferralPersonView. onGetSelectReferralPerson starts the request: it builds the URL from
 * the doctor EHR base, not from the AI service bases the other presenters here use, and registers
 * this presenter as listener. onSuccess and onFailure then forward the model's strings to the view
 * unchanged.
 */
package com.bralario.aihealth.presenter.selectreferraperson;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.selectreferralperson.SelectReferralPersonModel;
import com.bralario.aihealth.model.selectreferralperson.SelectReferralPersonModelImpl;
import com.bralario.aihealth.viewInterface.selectreferralperson.SelectReferralPersonView;

import org.json.JSONObject;

public class SelectReferralPersonPresenterImpl implements SelectReferralPersonPresenter, SelectReferralPersonModelImpl.SelectReferralPersonListener {

    private SelectReferralPersonModel selectReferralPersonModel;

    private SelectReferralPersonView selectReferralPersonView;

    private Context context;

    public SelectReferralPersonPresenterImpl(SelectReferralPersonView selectReferralPersonView, Context context) {
        this.selectReferralPersonView = selectReferralPersonView;
        this.context = context;
        // The model gets the same Context and is created once for each presenter.
        selectReferralPersonModel = new SelectReferralPersonModelImpl(context);
    }

    @Override
    public void onGetSelectReferralPerson(JSONObject jsonObject) {
        String url = UrlConfig.doctorEhrUrl + "doctor/visit/search";

        selectReferralPersonModel.getSelectReferralPerson(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String msg) {

        selectReferralPersonView.onSuccessGetSelectReferralPerson(msg);

    }

    @Override
    public void onFailure(String msg) {

        selectReferralPersonView.onFailureGetSelectReferralPerson(msg);

    }
}
