/*
 * Maps each card request to its own endpoint under the able-service base URL and sends it through
 * one shared model. The model's callbacks go to the card view: a list goes to executeCardList, a
 * single card goes to executeCard, and failures go to onFailureCard. Every request passes this
 * presenter as the listener, so replies to different requests all come back through the same
 * callbacks and cannot be told apart here.
 */
package com.bralario.aihealth.presenter.card;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.model.card.CardModel;
import com.bralario.aihealth.model.card.CardModelImpl;
import com.bralario.aihealth.viewInterface.card.CardView;

import java.util.List;

import org.json.JSONObject;

public class CardPresenterImpl implements CardPresenter, CardModelImpl.CardListener {

    private CardView cardView;

    private Context context;

    private CardModel model;

    public CardPresenterImpl(CardView cardView, Context context) {
        this.cardView = cardView;
        this.context = context;
        model = new CardModelImpl(context);
    }

    @Override
    public void getCardList(JSONObject json) {
        model.getCardList(UrlConfig.AIServiceUrl_able + "ableHealth/post/list", json, this);
    }

    @Override
    public void getIbabyCardList(JSONObject json) {
        // Uses the same model method as getCardList with a different endpoint, so its replies come
        // back through the same list callback.
        model.getCardList(UrlConfig.AIServiceUrl_able + "ableHealth/kefu/list", json, this);
    }

    @Override
    public void getCardDetail(JSONObject json) {
        model.getCardDetail(UrlConfig.AIServiceUrl_able + "post/detail", json, this);
    }

    @Override
    public void getCustomerCardList(JSONObject json) {
        model.getCustomerCardList(UrlConfig.AIServiceUrl_able + "post/ibang/list", json, this);
    }

    @Override
    public void getCustomerAnswerList(JSONObject json) {
        model.getCustomerAnswerList(UrlConfig.AIServiceUrl_able + "giant/answer/list", json, this);
    }

    @Override
    public void onsuccess(List<Card> list) {
        cardView.executeCardList(list);
    }

    @Override
    public void onsuccess(Card card) {
        cardView.executeCard(card);
    }

    @Override
    public void onFailure(String errorMessage, Exception e) {
        // Only the message reaches the view; the exception is dropped here.
        cardView.onFailureCard(errorMessage);
    }

    /**
     * Relogin notices are ignored here, so the card view gets no callback when the model reports
     * one.
     */
    @Override
    public void onRelogin(String errorCode) {

    }
}
