/*
 * Callbacks for a bank card screen: show and hide progress, take bank card and bank lists, take
 * one Bankcard tagged with an int type, and report failure or login failure messages.
 */
package com.bralario.aihealth.viewInterface.bankcard;

import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;

import java.util.List;

public interface BankcardView {
	public void showProgress();

	public void hideProgress();
	
	public void onLoginFailure(String errorMessage);

	public void executeBankcard(List<Bankcard> listBankcard);
	public void executeBank(List<Bank> listBank);
	public void executeBankcard(Bankcard bankcard, int type);

	public void showFailMessage(String message);
	
	
}
