/*
 * Brackets loading with progress calls, then delivers one Baodan or reports a bare load failure.
 */
package com.bralario.aihealth.viewInterface.baodan;

import com.bralario.aihealth.javabean.Baodan;

public interface BaodanDetailView {
	public void showProgress();

	public void hideProgress();

	public void showBaodanDetail(Baodan billdetail);

	public void showLoadFailMsg();
	

}
