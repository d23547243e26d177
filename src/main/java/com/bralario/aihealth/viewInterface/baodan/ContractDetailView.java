/*
 * Receives one ContractDetail, or a failure message string when loading fails.
 */
package com.bralario.aihealth.viewInterface.baodan;

import com.bralario.aihealth.javabean.ContractDetail;

public interface ContractDetailView {

	public void showBaodanDetail(ContractDetail billdetail);

	public void showLoadFailMsg(String message);
	
}
