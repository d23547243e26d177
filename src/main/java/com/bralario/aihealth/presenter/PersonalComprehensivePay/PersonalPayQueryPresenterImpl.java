/*
 * Queries payment state for a view. GetPersonalPayQuery joins the wx/order/query path to the
 * general service base URL and calls the model's GetPersonalPayQuery with the caller's JSON and
 * this presenter as the listener. The outcome comes back as a string through onSuccess or
 * onFailure and is forwarded to the view unchanged. The same path appears in
 * TLWXQueryPresenterImpl, but that class joins it to the ehr base.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.PersonalPayQueryModel;
import com.bralario.aihealth.model.personalcomprehensivepay.PersonalPayQueryModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalPayQueryView;

import org.json.JSONObject;

public class PersonalPayQueryPresenterImpl implements PersonalPayQueryPresenter,PersonalPayQueryModelImpl.PersonalPayQueryListener {
    private Context context;
    private PersonalPayQueryView personalPayQueryView;
    private PersonalPayQueryModel personalPayQueryModel;

    public PersonalPayQueryPresenterImpl(Context context, PersonalPayQueryView personalPayQueryView) {
        this.context = context;
        this.personalPayQueryView = personalPayQueryView;
        personalPayQueryModel = new PersonalPayQueryModelImpl(context);
    }

    /**
     * wXQuery
     *
     * @param data
     */
    @Override
    public void GetPersonalPayQuery(JSONObject data) {
        String url = UrlConfig.AIServiceUrl + "wx/order/query";
        // This presenter is the listener, so the query result returns through the methods below.
        personalPayQueryModel.GetPersonalPayQuery(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        personalPayQueryView.onSuccessGetPersonalPayQuery(info);
    }

    @Override
    public void onFailure(String info) {
        personalPayQueryView.onFailureGetPersonalPayQuery(info);
    }
}
