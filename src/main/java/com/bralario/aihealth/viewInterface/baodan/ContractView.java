/*
 * Receives a list of Contract objects, or reports a bare load failure or a login failure message.
 */
package com.bralario.aihealth.viewInterface.baodan;

import com.bralario.aihealth.javabean.Contract;

import java.util.List;

public interface ContractView {

	public void addContract(List<Contract> list);

	public void showLoadFailMsg();
	
	public void onLoginFailure(String errorMessage);
}
