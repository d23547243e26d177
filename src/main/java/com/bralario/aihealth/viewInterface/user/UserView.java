/*
 * Callbacks for user results: executeUser gets the raw result, a parsed User and a code, and two
 * failure paths take messages.
 */
package com.bralario.aihealth.viewInterface.user;

import com.bralario.aihealth.javabean.User;

public interface UserView {
    public void executeUser(String result, User user, int code);

    public void onLoginFailure(String message);

    public void showUserFailMsg(String psw, String message);

}
