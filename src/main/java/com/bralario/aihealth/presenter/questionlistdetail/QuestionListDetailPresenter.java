/*
 * Declares one request that fetches a question's detail from JSON parameters.
 */
package com.bralario.aihealth.presenter.questionlistdetail;

import org.json.JSONObject;

public interface QuestionListDetailPresenter {

    /**
     * 问诊列表详情
     * @param jsonObject
     */
    void GetQuestionListDetail(JSONObject jsonObject);

}
