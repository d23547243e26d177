package com.bralario.aihealth.viewInterface.account;

import com.bralario.aihealth.javabean.RefundNote;

import java.util.List;

/**
 * Single and list results arrive by separate callbacks; a login failure is reported apart from
 * other failures.
 */
public interface RefundnoteView {
    void executeRefundNote(RefundNote refundNote);

    void executeRefundNoteList(List<RefundNote> refundNotes);

    void onFailure(String m);

    void onLoginFailure(String m);
}
