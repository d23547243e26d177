package com.bralario.aihealth.activity.livechat.userinfo;

/**
 * The signed-in user as the live broadcasts know it.
 */
public class TCUserInfoMgr {
    private static final TCUserInfoMgr instance = new TCUserInfoMgr();
    private String userId = "";

    public static TCUserInfoMgr getInstance() {
        return instance;
    }

    /**
     * Records the user id and reports success.
     */
    public void setUserId(String userId, ITCUserInfoMgrListener listener) {
        this.userId = userId;
        if (listener != null) {
            listener.OnSetUserInfo(0, "");
        }
    }
}
