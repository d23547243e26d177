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
	 * isRefresh tells the view whether to replace the list or append to it.
	 */
	public void addBaodan(List<Baodan> list, boolean isRefresh);

	public void showLoadFailMsg();
	
	public void onLoginFailure(String errorMessage);
}
