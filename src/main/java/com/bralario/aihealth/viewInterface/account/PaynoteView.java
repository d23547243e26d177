package com.bralario.aihealth.viewInterface.account;

import com.bralario.aihealth.javabean.PayNote;

import java.util.List;

/**
 * Declares no general failure callback, only login failure.
 */
public interface PaynoteView {
    void executePayNoteList(List<PayNote> payNotes);
    void executePayNote(PayNote payNote);
    void onLoginFailure(String m);
}
