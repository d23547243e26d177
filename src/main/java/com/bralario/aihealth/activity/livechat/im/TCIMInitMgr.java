package com.bralario.aihealth.activity.livechat.im;

import android.content.Context;

import com.tencent.qcloud.presentation.event.MessageEvent;

/**
 * Starts the IM side of the app at start-up: the message event begins listening for new messages,
 * so that chats and conversation lists hear of them.
 */
public class TCIMInitMgr {

    public static void init(Context context) {
        MessageEvent.getInstance();
    }
}
