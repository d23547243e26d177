/*
 * Sends Toubaoren create and query requests and a Beibaoren query through ToubaoModelImpl, then
 * passes the outcomes to a ToubaoView. Each request method joins a fixed path to the main AI
 * service base and passes this presenter as listener. Toubaoren results reach executeToubaoren
 * together with their mode. Failure and re-login messages go to showCreateFailMsg and
 * onLoginFailure.
 */
package com.bralario.aihealth.presenter.toubao;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Beibaoren;
import com.bralario.aihealth.javabean.Toubaoren;
import com.bralario.aihealth.model.toubao.ToubaoModel;
import com.bralario.aihealth.model.toubao.ToubaoModelImpl;
import com.bralario.aihealth.viewInterface.toubao.ToubaoView;

import org.json.JSONObject;

public class ToubaoPresenterImpl implements ToubaoPresenter, ToubaoModelImpl.ToubaoListener {

    ToubaoView toubaoView;
    ToubaoModel model;

    public ToubaoPresenterImpl(ToubaoView toubaoView) {
        this.toubaoView = toubaoView;
        model = new ToubaoModelImpl();
    }

    @Override
    public void createToubaoren(JSONObject params) {
        model.createToubaoren(UrlConfig.AIServiceUrl + "insurance/proposalInfo/create", params, this);
    }

    @Override
    public void queryToubaoren(JSONObject params) {
        model.queryToubaoren(UrlConfig.AIServiceUrl + "applicant/customerId", params, this);
    }

    @Override
    public void queryBeibaoren(JSONObject params) {
        model.queryBeibaoren(UrlConfig.AIServiceUrl + "insuredperson/socialNumber", params, this);
    }

    @Override
    public void onSuccess(Toubaoren toubaoren, int mode) {
        toubaoView.executeToubaoren(toubaoren, mode);
    }

    @Override
    public void onSuccess(Beibaoren beibaoren, int mode) {

    }

    @Override
    public void onFailure(String msg, Exception e) {
        toubaoView.showCreateFailMsg(msg);
    }

    @Override
    public void onRelogin(String msg) {
        toubaoView.onLoginFailure(msg);
    }
}
