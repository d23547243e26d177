package com.bralario.aihealth.activity.livechat.userinfo;

/**
 * Answers of TCUserInfoMgr: ret 0 means success, otherwise reason says why.
 */
public interface ITCUserInfoMgrListener {
    void OnQueryUserInfo(int ret, String reason);

    void OnSetUserInfo(int ret, String reason);
}
