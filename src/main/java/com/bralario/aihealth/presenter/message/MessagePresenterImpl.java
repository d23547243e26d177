/*
 * Fetches the notification message list for a view: the request goes to the model with this
 * presenter as its listener, and each callback forwards the model's outcome to the view.
 */
package com.bralario.aihealth.presenter.message;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.NotifyMessage;
import com.bralario.aihealth.model.message.MessageModel;
import com.bralario.aihealth.model.message.MessageModelImpl;
import com.bralario.aihealth.viewInterface.message.MessageView;

import java.util.List;

import org.json.JSONObject;

/**
 * Message总调度中心
 */
public class MessagePresenterImpl implements MessagePresenter,MessageModelImpl.MessageListListener{

    // View接口
    MessageView messageView;
    // Model接口
    MessageModel model;

    public MessagePresenterImpl(MessageView messageView){
        this.messageView = messageView;
        this.model = new MessageModelImpl();
    }

    @Override
    public void getNotifyMessageList(JSONObject jsonObject) {
        // The endpoint is the AIServiceUrl base plus the app/message path, and the caller's JSON
        // object is passed through as given.
        model.getNoifyMessageList(UrlConfig.AIServiceUrl + "app/message",jsonObject,this);
    }

    @Override
    public void onSuccess(List<NotifyMessage> notifyMessages) {
        messageView.executeMessageList(notifyMessages);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        // Only the fact of failure reaches the view, because the message and the exception are
        // dropped here.
        messageView.showFailMsg();
    }

    @Override
    public void onRelogin(String msg) {
        messageView.onLoginFailure(msg);
    }
}
