/*
 * View callbacks that deliver PayNote results as a list or singly, reporting login failure
 * separately from other failures.
 */
package com.bralario.aihealth.viewInterface.account;

import com.bralario.aihealth.javabean.PayNote;

import java.util.List;

public interface PaynoteView {
    void executePayNoteList(List<PayNote> payNotes);
    void executePayNote(PayNote payNote);
    void onFailure(String m);
    void onLoginFailure(String m);
}
