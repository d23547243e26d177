/*
 * Runs an order query for a view against the ehr base URL. GetTLWXqueryData joins wx/order/query
 * to that base and calls the model's GetTLwxQuery with the caller's JSON and this presenter as the
 * listener. The model's string result or error returns through onSuccess or onFailure and reaches
 * the view's matching callback unchanged.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.TLWXQueryModel;
import com.bralario.aihealth.model.personalcomprehensivepay.TLWXQueryModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.TLWXQueryView;

import org.json.JSONObject;

public class TLWXQueryPresenterImpl implements TLWXQueryPresenter, TLWXQueryModelImpl.TLWXQueryListener {
    private Context context;
    private TLWXQueryView tlwxQueryView;
    private TLWXQueryModel tlwxQueryModel;

    public TLWXQueryPresenterImpl(Context context, TLWXQueryView tlwxQueryView) {
        this.context = context;
        this.tlwxQueryView = tlwxQueryView;
        tlwxQueryModel = new TLWXQueryModelImpl(context);
    }

    /**
     * TLWXquery
     *
     * @param data
     */
    @Override
    public void GetTLWXqueryData(JSONObject data) {
        // Same path as PersonalPayQueryPresenterImpl, but on the ehr base, so the two queries
        // reach different hosts or prefixes.
        String url = UrlConfig.AIServiceUrl_ehr + "wx/order/query";
        // Passing this as the listener ties the model's reply to the callbacks below.
        tlwxQueryModel.GetTLwxQuery(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        tlwxQueryView.onSuccessGetTLWXQUERY(info);
    }

    @Override
    public void onFailure(String info) {
        tlwxQueryView.onFailureGetTLWXQUERY(info);
    }
}
