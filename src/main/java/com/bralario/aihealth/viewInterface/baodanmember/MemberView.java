/*
 * Receives a BaodanMember with an int type, a load failure message, or a login failure message.
 */
package com.bralario.aihealth.viewInterface.baodanmember;

import com.bralario.aihealth.javabean.BaodanMember;

public interface MemberView {

	public void executeMember(BaodanMember member, int type);

	public void showLoadMemberFail(String message);
	
	
	
	public void onLoginFailure(String errorMessage);
}
