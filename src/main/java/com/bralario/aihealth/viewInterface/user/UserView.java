/*
 * Callbacks for user results: executeUser gets the login type, a parsed User and the request type,
 * and two failure paths take messages.
 */
package com.bralario.aihealth.viewInterface.user;

import com.bralario.aihealth.javabean.User;

public interface UserView {
    public void executeUser(String loginType, User user, int type);

    public void onLoginFailure(String message);

    public void showUserFailMsg(String loginType, String message);

}
