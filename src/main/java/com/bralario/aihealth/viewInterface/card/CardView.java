/*
 * Receives one Card or a list of Card objects, or a failure message string.
 */
package com.bralario.aihealth.viewInterface.card;

import com.bralario.aihealth.javabean.Card;

import java.util.List;

public interface CardView {

	public void executeCard(Card card);

	public void executeCardList(List<Card> listCard);

	public void onFailureCard(String message);

}
