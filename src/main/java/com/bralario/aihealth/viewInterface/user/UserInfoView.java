/*
 * Callbacks that deliver a loaded UserInfo or a failure message.
 */
package com.bralario.aihealth.viewInterface.user;

import com.bralario.aihealth.javabean.UserInfo;

public interface UserInfoView {
    void executeUserInfo(UserInfo userInfo);

    void showUserFailMsg(String message);

}
