/*
 * Links a HealthArchView to a HealthArchModelImpl. queryHealthArchInfo sends the parameters to the
 * ehr/overview endpoint under UrlConfig.AIServiceUrl_ehr, with this presenter as the listener. The
 * model's success, failure and re-login callbacks are each handed straight to the matching view
 * method.
 */
package com.bralario.aihealth.presenter.healtharch;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.model.healtharch.HealthArchModel;
import com.bralario.aihealth.model.healtharch.HealthArchModelImpl;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;

import org.json.JSONObject;

public class HealthArchPresenterImpl implements HealthArchPresenter,HealthArchModelImpl.HealthArchListener {
    HealthArchView view;
    HealthArchModel model;

    public HealthArchPresenterImpl(HealthArchView view) {
        this.view = view;
        model = new HealthArchModelImpl();
    }

    @Override
    public void onSuccess(HealthArch healthArch) {
        view.executeHealthArchInfo(healthArch);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        view.showFailMsg(msg);
    }

    @Override
    public void onRelogin(String content) {
        view.onLoginFailure(content);
    }

    @Override
    public void queryHealthArchInfo(JSONObject params) {
        model.getHealArchInfo(UrlConfig.AIServiceUrl_ehr + "ehr/overview", params, this);
    }
}
