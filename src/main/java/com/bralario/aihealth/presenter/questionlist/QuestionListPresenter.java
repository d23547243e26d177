/*
 * Declares one request that fetches question list data from JSON parameters.
 */
package com.bralario.aihealth.presenter.questionlist;

import org.json.JSONObject;

public interface QuestionListPresenter {

    /**
     * 获取问诊列表数据
     * @param jsonObject
     */
    void GetQuestionListData(JSONObject jsonObject);

}
