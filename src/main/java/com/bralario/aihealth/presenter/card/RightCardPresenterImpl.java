/*
 * Sends a right-card request to the card-service base URL and passes each model callback unchanged
 * to the right-card view. A list, a single card, a failure with its code and message, and a
 * relogin notice each reach the view.
 */
package com.bralario.aihealth.presenter.card;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.RightCard;
import com.bralario.aihealth.model.card.RightCardModel;
import com.bralario.aihealth.model.card.RightCardModelImpl;
import com.bralario.aihealth.viewInterface.card.RightCardView;

import java.util.List;

import org.json.JSONObject;

public class RightCardPresenterImpl implements RightCardPresenter, RightCardModelImpl.RightCardListener {

    private RightCardView rightCardView;

    private RightCardModel model;

    public RightCardPresenterImpl(RightCardView rightCardView) {
        this.rightCardView = rightCardView;
        // Unlike the other presenters, this one builds its model without a Context.
        model = new RightCardModelImpl();
    }

    @Override
    public void createRightCard(JSONObject json) {
        model.createRightCard(UrlConfig.AIServiceUrl_card + "rightCard/get", json, this);
    }

    @Override
    public void onsuccess(List<RightCard> list) {
        rightCardView.executeCardList(list);
    }

    @Override
    public void onsuccess(RightCard card) {
        rightCardView.executeCard(card);
    }

    @Override
    public void onFailure(String code, String msg) {
        rightCardView.onFailureCard(code, msg);
    }

    @Override
    public void onRelogin(String msg) {
        // Relogin notices are passed on, so the view handles any return to login.
        rightCardView.onRelogin(msg);
    }


}
