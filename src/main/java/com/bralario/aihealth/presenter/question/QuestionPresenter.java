/*
 * Requests for a question list and one question's detail, with JSON parameters.
 */
package com.bralario.aihealth.presenter.question;

import org.json.JSONObject;

public interface QuestionPresenter {

    void getQuestioinList(JSONObject params);

    void getQuestionDetail(JSONObject params);

}
