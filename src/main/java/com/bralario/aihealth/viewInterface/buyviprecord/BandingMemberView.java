/*
 * Receives the BandMember reply as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface BandingMemberView {
    public void onSuccessBandMember(String str);
    public void onFailureBandMember(String errorMessage);
}
