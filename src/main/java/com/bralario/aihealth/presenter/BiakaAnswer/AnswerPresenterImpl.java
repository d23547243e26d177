/*
 * Links a BigKaAnswerView to a BigkaAnswerModelImpl built with the same Context.
 * getCustomerAnswerList builds the answer-list URL on the able service base and gives the body to
 * the model, with this presenter as the listener. The model's success and failure strings are
 * forwarded to the view unchanged.
 */
package com.bralario.aihealth.presenter.BiakaAnswer;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.BigKaAnswer.BigkaAnswerModel;
import com.bralario.aihealth.model.BigKaAnswer.BigkaAnswerModelImpl;
import com.bralario.aihealth.viewInterface.BigkaAnswer.BigKaAnswerView;

import org.json.JSONObject;

//大卡回答界面主持人实现
public class AnswerPresenterImpl implements AnswerPresenter,BigkaAnswerModelImpl.AnswerListener {
    private BigKaAnswerView bigKaAnswerView;
    private Context context;
    private BigkaAnswerModel bigkaAnswerModel;

    public AnswerPresenterImpl(BigKaAnswerView bigKaAnswerView,Context context){

        this.bigKaAnswerView = bigKaAnswerView;
        this.context=context;
        // The model is built from the Context passed in, so this presenter should not outlive that
        // Context.
        bigkaAnswerModel=new BigkaAnswerModelImpl(context);
    }
    //获取大卡回答列表
    @Override
    public void getCustomerAnswerList(JSONObject jsonObject) {
        String url= UrlConfig.AIServiceUrl_able+"giant/answer/list";
        // The answer list or error reaches the view only through the listener callbacks below.
        bigkaAnswerModel.getCustomerAnswerList(url,jsonObject,this);
    }

    //实现结果监听方法
    @Override
    public void onSuccess(String string) {
        bigKaAnswerView.GetAnswerList(string);
    }

    @Override
    public void onFailure(String string) {
        bigKaAnswerView.onFailureAnswerList(string);
    }

    @Override
    public void onRelogin(String string) {

    }
}
