/*
 * Loads refund records, either a list or a single RefundNote, and forwards them to the view.
 * Requests build their URL from the service base and pass this presenter as both the detail and
 * the list listener. The onsuccess overloads are distinguished by argument type, so list and
 * single results reach separate view methods. Relogin notices go to onLoginFailure, other errors
 * to onFailure.
 */
package com.bralario.aihealth.presenter.account;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.RefundNote;
import com.bralario.aihealth.model.account.RefundModel;
import com.bralario.aihealth.model.account.RefundModelImpl;
import com.bralario.aihealth.viewInterface.account.RefundnoteView;

import java.util.List;

import org.json.JSONObject;

public class RefundPresenterImpl implements RefundPresenter, RefundModelImpl.RefundDetailListener,RefundModelImpl.RefundListListener {
    /**
     * Package-private fields, set once in the constructor and never reassigned.
     */
    RefundModel model;
    RefundnoteView refundnoteView;

    public RefundPresenterImpl(RefundnoteView refundnoteView) {
        this.refundnoteView = refundnoteView;
        model = new RefundModelImpl();
    }
    @Override
    public void getRefundList(JSONObject object) {
        String url = UrlConfig.AIServiceUrl +"account/refund/customerId";
        model.getRefundList(url, object, this);
    }

    @Override
    public void getRefundDetail(JSONObject object) {
        // This path ends with a trailing slash, and nothing is appended to it here.
        String url = UrlConfig.AIServiceUrl +"account/refund/payRecord/refundId/";
        model.getRefundDetail(url, object, this);
    }


    @Override
    public void onsuccess(RefundNote refundNote) {
        refundnoteView.executeRefundNote(refundNote);
    }

    @Override
    public void onsuccess(List<RefundNote> refundNoteList) {
        refundnoteView.executeRefundNoteList(refundNoteList);
    }

    @Override
    public void onRelogin(String Msg) {
        refundnoteView.onLoginFailure(Msg);
    }

    /**
     * The exception argument is ignored, and the view gets only the message.
     */
    @Override
    public void onFailure(String Msg,Exception e) {
        refundnoteView.onFailure(Msg);
    }
}
