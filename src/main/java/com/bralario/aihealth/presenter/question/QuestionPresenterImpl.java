/*
 * Forwards question list and detail requests to a QuestionModelImpl and relays the results to a
 * QuestionView. Each request method builds its URL from the EHR base plus a fixed path and passes
 * this presenter as the listener. The model then reports back through one of the two onsuccess
 * overloads, onFailure or onRelogin, and each of those hands the outcome straight to the matching
 * view method.
 */
package com.bralario.aihealth.presenter.question;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Question;
import com.bralario.aihealth.model.question.QuestionModel;
import com.bralario.aihealth.model.question.QuestionModelImpl;
import com.bralario.aihealth.viewInterface.question.QuestionView;

import java.util.List;

import org.json.JSONObject;

public class QuestionPresenterImpl implements QuestionPresenter, QuestionModelImpl.QuestioinListener {

    private QuestionView questionView;
    private QuestionModel model;

    /**
     * The model is created here, so each presenter owns its own QuestionModelImpl.
     */
    public QuestionPresenterImpl(QuestionView questionView) {
        this.questionView = questionView;
        model = new QuestionModelImpl();
    }

    @Override
    public void getQuestioinList(JSONObject params) {
        model.getQuestionList(UrlConfig.AIServiceUrl_ehr + "question/search/bydoctor", params, this);
    }

    @Override
    public void getQuestionDetail(JSONObject params) {
        // The detail is fetched from the medical card detail path, not from a question path.
        model.getQuestionDetail(UrlConfig.AIServiceUrl_ehr + "medicalcard/detail",params,this);
    }

    @Override
    public void onsuccess(List<Question> questionList) {
        questionView.executeQuestionList(questionList);
    }

    @Override
    public void onsuccess(Question question) {
        questionView.executeQuestion(question);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        questionView.onFailure(msg);
    }

    @Override
    public void onRelogin(String msg) {
        questionView.onLoginFailure(msg);
    }
}
