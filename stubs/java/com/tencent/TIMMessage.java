// Stand-in for the Tencent IM SDK's message: its elements, sender, time and state, kept in memory
// by the conversation it was sent in.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong ids = new AtomicLong();

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = ids.incrementAndGet();
    TIMConversation conversation;
    String sender = TIMManager.getInstance().getLoginUser();
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public TIMElem getElement(int i) {
        return i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(sender);
    }

    /**
     * Always null here; the SDK gives the sender's group member info for group messages.
     */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public void remove() {
        if (conversation != null) {
            conversation.remove(this);
        }
        status = TIMMessageStatus.HasDeleted;
    }
}
