package com.bralario.aihealth.activity.livechat.login;

/**
 * Sign-in of the live broadcasts; the user signs in through the app's own login, so it holds no
 * state of its own.
 */
public class TCLoginMgr {
    private static final TCLoginMgr instance = new TCLoginMgr();

    public static TCLoginMgr getInstance() {
        return instance;
    }
}
