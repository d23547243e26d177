// Stand-in for the Tencent IM SDK's conversation: its messages and draft kept in memory. Sending
// stores the message, reports success and tells the registered message listeners.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Nothing reaches a server: the message is stored here and reported sent at once, where the
     * SDK uploads it and calls back when the server answers.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        synchronized (this) {
            messages.remove(msg);
            msg.conversation = this;
            msg.sender = TIMManager.getInstance().getLoginUser();
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.status = TIMMessageStatus.SendSucc;
            messages.add(msg);
            if (!msg.isSelf()) {
                unread++;
            }
        }
        if (callback != null) {
            callback.onSuccess(msg);
        }
        TIMManager.getInstance().notifyNewMessages(Collections.singletonList(msg));
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        callback.onSuccess(page);
    }

    synchronized boolean hasMessages() {
        return !messages.isEmpty();
    }

    synchronized void remove(TIMMessage msg) {
        messages.remove(msg);
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public synchronized void setReadMessage() {
        unread = 0;
    }

    public synchronized boolean hasDraft() {
        return draft != null;
    }

    public synchronized TIMMessageDraft getDraft() {
        return draft;
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }
}
