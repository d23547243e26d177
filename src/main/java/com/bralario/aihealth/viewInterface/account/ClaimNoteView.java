/*
 * View callbacks that deliver one ClaimNote, with login failures kept apart from other failures.
 */
package com.bralario.aihealth.viewInterface.account;

import com.bralario.aihealth.javabean.ClaimNote;

public interface ClaimNoteView {
    void executeClaim(ClaimNote claimNote);
    void onFailure(String m);
    void onLoginFailure(String m);
}
