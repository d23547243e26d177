/*
 * Declares card-list, card-detail, customer-card and answer-list requests, each taking a JSON body
 * of query parameters.
 */
package com.bralario.aihealth.presenter.card;

import org.json.JSONObject;

public interface CardPresenter {

    void getCardList(JSONObject json);             //获取宝爸 ，孕妈卡卡券列表

    void getIbabyCardList(JSONObject json);              //获取宝贝d健客服卡卡券列表

    void getCardDetail(JSONObject json);              //获取卡卡券详情

    void getCustomerCardList(JSONObject json);              //获取患者卡卡券列表

    void getCustomerAnswerList(JSONObject json);              //获取患者卡详情回复

}
