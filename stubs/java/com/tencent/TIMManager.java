// Stand-in for the Tencent IM SDK's manager: an in-memory chat service. Sign-in succeeds for any
// user id, conversations live in memory for the life of the process, and the registered message
// listeners hear of every message sent.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser = "";

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * userSig is ignored here; the SDK verifies it with its server before calling onSuccess.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        loginUser = identifier == null ? "" : identifier;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages. */
    public synchronized List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.hasMessages()) {
                list.add(conversation);
            }
        }
        return list;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void notifyNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : messageListeners) {
            listener.onNewMessages(msgs);
        }
    }

    /**
     * Dropped here, so forced-offline and signature-expiry events never arrive, unlike the SDK.
     */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void setConnectionListener(TIMConnListener listener) {
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
    }
}
