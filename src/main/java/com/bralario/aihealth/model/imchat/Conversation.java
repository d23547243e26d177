package com.bralario.aihealth.model.imchat;

import android.content.Context;

import com.tencent.TIMConversationType;

/**
 * One entry of a conversation list: who it is with, how to show it, and how to open it.
 */
public abstract class Conversation {
    /** 会话对象的标识 */
    protected String identify;
    protected TIMConversationType type;
    protected String name;

    public String getIdentify() {
        return identify;
    }

    /** 头像地址 */
    public abstract String getAvatar();

    /** 本地头像资源 */
    public abstract int getLocalAvatar();

    /** 解答师身份 */
    public abstract int getRoleType();

    /** 打开会话详情 */
    public abstract void navToDetail(Context context);

    /** 最后一条消息的摘要 */
    public abstract String getLastMessageSummary();

    public abstract String getName();

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    /** 最后一条消息的时间，秒 */
    public abstract long getLastMessageTime();
}
