/*
 * Declares one asynchronous JSON post that reports its outcome through an AnswerListener.
 */
package com.bralario.aihealth.model.BigKaAnswer;

import org.json.JSONObject;

/**
 * 大咖回答界面数据请求
 */

public interface BigkaAnswerModel {
    void getCustomerAnswerList(String url, JSONObject jsonObject, BigkaAnswerModelImpl.AnswerListener listener);

}
