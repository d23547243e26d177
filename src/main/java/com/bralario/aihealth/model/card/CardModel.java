/*
 * Declares the four card requests, each taking a URL, a JSON body and a listener that receives
 * parsed cards or an error message.
 */
package com.bralario.aihealth.model.card;

import org.json.JSONObject;

public interface CardModel {
    void getCardList(String url, JSONObject jsonObject, CardModelImpl.CardListener cardListener);

    void getCardDetail(String url, JSONObject jsonObject, CardModelImpl.CardListener cardListener);

    void getCustomerCardList(String url, JSONObject jsonObject, CardModelImpl.CardListener cardListener);

    void getCustomerAnswerList(String url, JSONObject jsonObject, CardModelImpl.CardListener cardListener);
}
