package com.bralario.aihealth.presenter.BiakaAnswer;

import org.json.JSONObject;

//大咖回答界面主持者
public interface AnswerPresenter {
    /**
     * Requests the answer list with the given request body.
     */
    void getCustomerAnswerList(JSONObject jsonObject);
}
