/*
 * Loads payment records, either a list or a single PayNote, and forwards them to the view. Each
 * request builds its URL from the service base and passes this presenter as both listener types.
 * The overloaded onsuccess methods are told apart by argument type, so single and list results
 * reach different view methods. Relogin and failure messages go to separate view handlers.
 */
package com.bralario.aihealth.presenter.account;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.PayNote;
import com.bralario.aihealth.model.account.PayModel;
import com.bralario.aihealth.model.account.PayModelImpl;
import com.bralario.aihealth.viewInterface.account.PaynoteView;

import java.util.List;

import org.json.JSONObject;

public class PayPresenterImpl implements PayPresenter, PayModelImpl.PayDetailListener,PayModelImpl.PayListListener {
    private PayModel model;
    private PaynoteView paynoteView;

    public PayPresenterImpl(PaynoteView paynoteView) {
        this.paynoteView = paynoteView;
        model = new PayModelImpl();
    }
    @Override
    public void getPayList(JSONObject object) {
        String url = UrlConfig.AIServiceUrl +"account/payment/customerId";
        model.getPayList(url, object, this);
    }

    @Override
    public void getPayDetail(JSONObject object) {
        // Unlike the list URL, this path ends with a slash, and nothing is appended after it here.
        String url = UrlConfig.AIServiceUrl +"account/payment/payRecord/paymentId/";
        model.getPayDetail(url, object, this);
    }


    @Override
    public void onsuccess(PayNote payNote) {
        paynoteView.executePayNote(payNote);
    }

    @Override
    public void onsuccess(List<PayNote> payNoteList) {
        paynoteView.executePayNoteList(payNoteList);
    }

    @Override
    public void onRelogin(String Msg) {
        paynoteView.onLoginFailure(Msg);
    }

    /**
     * The exception is dropped; only Msg is passed to the view.
     */
    @Override
    public void onFailure(String Msg,Exception e) {
        paynoteView.onFailure(Msg);
    }
}
