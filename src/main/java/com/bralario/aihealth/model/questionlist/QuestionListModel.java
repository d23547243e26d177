/*
 * Declares one request call taking a URL and a JSON body, answered through QuestionListListener.
 */
package com.bralario.aihealth.model.questionlist;

import org.json.JSONObject;

public interface QuestionListModel {
    void GetQuestionList(String url, JSONObject jsonObject, QuestionListModelImpl.QuestionListListener questionListListener);
}
