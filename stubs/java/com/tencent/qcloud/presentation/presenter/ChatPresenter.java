// Stand-in for the Tencent IM demo's chat presenter: loads the conversation's messages from memory
// into the view, sends through the conversation, keeps the draft, and shows each new message of
// this conversation once.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class ChatPresenter implements Observer {
    private static final int PAGE_SIZE = 20;

    private final ChatView view;
    private final TIMConversation conversation;
    private final Set<TIMMessage> shown = new HashSet<>();

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void start() {
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
        if (conversation.hasDraft()) {
            view.showDraft(conversation.getDraft());
        }
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /** Older messages than last (the newest page when null), newest first. */
    public void getMessage(TIMMessage last) {
        conversation.getMessage(PAGE_SIZE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                List<TIMMessage> fresh = new ArrayList<>();
                for (TIMMessage msg : messages) {
                    if (shown.add(msg)) {
                        fresh.add(msg);
                    }
                }
                view.showMessage(fresh);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        shown.remove(message);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (shown.add(msg)) {
                    view.onSendMessageSuccess(msg);
                }
            }
        });
    }

    public void saveDraft(TIMMessage message) {
        TIMMessageDraft draft = null;
        if (message != null) {
            draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
        }
        conversation.setDraft(draft);
    }

    public void readMessages() {
        conversation.setReadMessage();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data == null) {
            view.showMessage((TIMMessage) null);
            return;
        }
        TIMMessage msg = (TIMMessage) data;
        if (msg.getConversation() == conversation && shown.add(msg)) {
            view.showMessage(msg);
        }
    }
}
