/*
 * Receives one RightCard or a list of them, a failure given as a code plus a message, or a relogin
 * message.
 */
package com.bralario.aihealth.viewInterface.card;

import com.bralario.aihealth.javabean.RightCard;

import java.util.List;

public interface RightCardView {

	public void executeCard(RightCard card);

	public void executeCardList(List<RightCard> listCard);

	public void onFailureCard(String code, String message);

	public void onRelogin(String message);

}
