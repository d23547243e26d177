package com.bralario.aihealth.viewInterface.account;

import com.bralario.aihealth.javabean.RefundNote;

import java.util.List;

/**
 * Single and list results arrive by separate callbacks; only login failure is reported.
 */
public interface RefundnoteView {
    void executeRefundNote(RefundNote refundNote);

    void executeRefundNoteList(List<RefundNote> refundNotes);

    void onLoginFailure(String m);
}
