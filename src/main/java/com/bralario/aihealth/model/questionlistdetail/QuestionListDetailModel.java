/*
 * Declares one call that posts a question-list-detail request and hands the raw reply string to a
 * listener.
 */
package com.bralario.aihealth.model.questionlistdetail;

import org.json.JSONObject;

/**
 * @description：问题列表Model层接口
 */

public interface QuestionListDetailModel {
    void GetQuestionListDetail(String url, JSONObject jsonObject, QuestionListDetailModelImlp.QuestionListDetailListener listener);
}
