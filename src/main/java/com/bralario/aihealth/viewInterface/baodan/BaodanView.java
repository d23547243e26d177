package com.bralario.aihealth.viewInterface.baodan;

import com.bralario.aihealth.javabean.Baodan;

import java.util.List;

/**
 * Baodan list callbacks, with login failure reported apart from load failure.
 */
public interface BaodanView {
	public void showProgress();

	public void hideProgress();

	/**
	 * haveGroup is the flag of the same name from the reply.
	 */
	public void addBaodan(List<Baodan> list, boolean haveGroup);

	public void showLoadFailMsg();
	
	public void onLoginFailure(String errorMessage);
}
