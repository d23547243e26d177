/*
 * Declares two posts that share one listener type: a detail fetch parsed into an Evalute, and a
 * reply commit.
 */
package com.bralario.aihealth.model.evalute;

import org.json.JSONObject;

public interface EvaluteModel {
    // 获取我的评价详情
    public void getEvaluteDetail(String url, JSONObject paramsObject, final EvaluteModelImpl.EvaluteModelListener listener);

    //提交回复
    public  void commitEvaluteContent(String url,JSONObject paramsObject,final EvaluteModelImpl.EvaluteModelListener listener);
}
