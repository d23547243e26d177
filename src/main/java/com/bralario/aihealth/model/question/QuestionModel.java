/*
 * Declares a list request and a detail request, both answered through the same QuestioinListener.
 */
package com.bralario.aihealth.model.question;

import org.json.JSONObject;

public interface QuestionModel {
    void getQuestionList(String url, JSONObject jo, QuestionModelImpl.QuestioinListener listener);
    void getQuestionDetail(String url, JSONObject jo, QuestionModelImpl.QuestioinListener listener);
}
