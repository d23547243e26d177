// Stand-in for the Tencent IM demo's conversation presenter: gives the view the conversations
// held in memory.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMManager;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

public class ConversationPresenter {
    private final ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
    }

    public void getConversation() {
        view.initView(TIMManager.getInstance().getConversionList());
    }
}
