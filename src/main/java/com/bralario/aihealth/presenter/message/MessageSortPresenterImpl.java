/*
 * Fetches the notification sort list for a view: getMessageSort sends the JSON parameters to the
 * model with this presenter as listener, and the callbacks hand the parsed MessageSort, the
 * failure text or a re-login message to the view.
 */
package com.bralario.aihealth.presenter.message;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.MessageSort;
import com.bralario.aihealth.model.message.MessageSortModel;
import com.bralario.aihealth.model.message.MessageSortModelImpl;
import com.bralario.aihealth.viewInterface.message.MessageSortView;

import org.json.JSONObject;

/**
 * 通知列表
 */
public class MessageSortPresenterImpl implements MessageSortPresenter, MessageSortModelImpl.MessageSortListener {

    MessageSortView messageSortView; // View
    /**
     * The model is built when the field is initialized, so it already exists before the
     * constructor assigns the view.
     */
    MessageSortModel model = new MessageSortModelImpl(); // Model

    public MessageSortPresenterImpl(MessageSortView messageSortView) {
        this.messageSortView = messageSortView;
    }


    @Override
    public void onSuccess(MessageSort messageSort) {
        messageSortView.executeMessageSort(messageSort);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        messageSortView.showFailMsg(msg);
    }

    @Override
    public void onRelogin(String msg) {
        messageSortView.onLoginFailure(msg);
    }

    @Override
    public void getMessageSort(JSONObject jsonObject) {
        // Uses the app/message/sortList path under the same AIServiceUrl base as the message list.
        model.getMessageSort(UrlConfig.AIServiceUrl + "app/message/sortList", jsonObject, this);
    }
}
