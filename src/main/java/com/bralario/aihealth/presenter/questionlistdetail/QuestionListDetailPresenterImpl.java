/*
 * Fetches a question's detail through QuestionListDetailModelImlp and passes the reply to a
 * QuestionListDetialView. GetQuestionListDetail builds the URL from the EHR base and the question
 * detail path and registers this presenter as the listener. The model's onSuccess and onFailure
 * strings go unchanged to the view's detail success and failure methods, with no parsing here.
 */
package com.bralario.aihealth.presenter.questionlistdetail;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.questionlistdetail.QuestionListDetailModel;
import com.bralario.aihealth.model.questionlistdetail.QuestionListDetailModelImlp;
import com.bralario.aihealth.viewInterface.questionlistdetail.QuestionListDetialView;

import org.json.JSONObject;

public class QuestionListDetailPresenterImpl implements QuestionListDetailPresenter, QuestionListDetailModelImlp.QuestionListDetailListener {

    private QuestionListDetailModel questionListDetailModel;
    private QuestionListDetialView questionListDetialView;
    private Context context;

    public QuestionListDetailPresenterImpl(QuestionListDetialView questionListDetialView, Context context) {
        this.questionListDetialView = questionListDetialView;
        this.context = context;
        // Built once for each presenter with the given Context, so every detail request from this
        // presenter goes through this one model.
        questionListDetailModel = new QuestionListDetailModelImlp(context);
    }

    @Override
    public void GetQuestionListDetail(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "question/detail";

        questionListDetailModel.GetQuestionListDetail(url, jsonObject, this);

    }

    @Override
    public void onSuccess(String msg) {

        questionListDetialView.onSuccessGetDetail(msg);

    }

    @Override
    public void onFailure(String msg) {

        questionListDetialView.onFailureGetDetail(msg);

    }
}
