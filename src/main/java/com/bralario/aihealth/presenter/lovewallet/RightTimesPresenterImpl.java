/*
 * Requests the remaining use count of rights cards. GetRightTimes builds the leftCount/get URL on
 * the card service base and sends it with the parameters to the model, registering itself as the
 * listener. The model's success or failure reply is passed straight through to the view as a
 * string.
 */
package com.bralario.aihealth.presenter.lovewallet;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.lovewallet.RightTimesModel;
import com.bralario.aihealth.model.lovewallet.RightTimesModelImpl;
import com.bralario.aihealth.viewInterface.lovewallet.RightTimesView;

import org.json.JSONObject;

/**
 * 获取权益服务的接口实现类
 */

public class RightTimesPresenterImpl implements RightTimesPresenter,RightTimesModelImpl.RightTimesListener {
    private RightTimesView rightTimesView;
    private RightTimesModel rightTimesModel;
    private Context context;

    public RightTimesPresenterImpl(Context context, RightTimesView rightTimesView) {
        this.context = context;
        this.rightTimesView = rightTimesView;
        // The model is built once here, and every later GetRightTimes call reuses it.
        rightTimesModel = new RightTimesModelImpl(context);
    }

    @Override
    public void GetRightTimes(JSONObject params) {
        String RightTimesUrl = UrlConfig.AIServiceUrl_card+"rightCard/leftCount/get";
        rightTimesModel.getRightTimes(RightTimesUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        rightTimesView.onSuccessRightTimes(response);
    }

    @Override
    public void onFailure(String response) {
        rightTimesView.onFailureRightTimes(response);
    }
}
