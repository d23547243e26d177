/*
 * Callbacks for a Toubaoren screen: show and hide progress, receive a result with a code, and get
 * login or creation failures as messages.
 */
package com.bralario.aihealth.viewInterface.toubao;

import com.bralario.aihealth.javabean.Toubaoren;

public interface ToubaoView {
    public void showProgress();

    public void hideProgress();

    public void executeToubaoren(Toubaoren toubaoren, int code);

    public void onLoginFailure(String message);

    public void showCreateFailMsg(String message);

}
