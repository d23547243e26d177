/*
 * Callbacks for loading BaoxianData: show and hide progress, then take the loaded list, a bare
 * load failure, or a login failure message.
 */
package com.bralario.aihealth.viewInterface.baoxian;

import com.bralario.aihealth.javabean.BaoxianData;

import java.util.List;

public interface BaoxianView {
	public void showProgress();

	public void hideProgress();

	public void addBaoxian(List<BaoxianData> list);

	public void showLoadFailMsg();
	
	public void onLoginFailure(String errorMessage);
}
