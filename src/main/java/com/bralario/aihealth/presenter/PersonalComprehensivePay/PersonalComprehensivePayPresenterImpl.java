/*
 * Starts order creation for a view. GetPersonalData appends the wx/order/create path to the
 * service base URL and calls the model's GetPersonalData with the caller's JSON and this presenter
 * as the listener. The model answers with a string through onSuccess or onFailure. The presenter
 * forwards that string untouched to the view's matching callback, so any parsing of the response
 * happens in the view.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.PersonalComprehensivePayModel;
import com.bralario.aihealth.model.personalcomprehensivepay.PersonalComprehensivePayModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalComprehensivePayView;

import org.json.JSONObject;

public class PersonalComprehensivePayPresenterImpl implements PersonalComprehensivePayPresenter, PersonalComprehensivePayModelImpl.PersonPayListener{
    private Context context;
    private PersonalComprehensivePayView personalComprehensivePayView;
    private PersonalComprehensivePayModel personalComprehensivePayModel;

    public PersonalComprehensivePayPresenterImpl(Context context, PersonalComprehensivePayView personalComprehensivePayView) {
        this.context = context;
        this.personalComprehensivePayView = personalComprehensivePayView;
        // The model is created once per presenter from the supplied Context and reused for every
        // request.
        personalComprehensivePayModel = new PersonalComprehensivePayModelImpl(context);
    }

    /**
     * WeChat Pay
     *
     * @param data
     */
    @Override
    public void GetPersonalData(JSONObject data) {
        String url = UrlConfig.AIServiceUrl + "wx/order/create";
        // The model method shares its name with the presenter method but takes the URL and the
        // listener as extra arguments.
        personalComprehensivePayModel.GetPersonalData(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        // The raw response string is passed on; this presenter does not read it.
        personalComprehensivePayView.onSuccessGetPersonalData(info);
    }

    @Override
    public void onFailure(String info) {
        personalComprehensivePayView.onFailureGetPersonalData(info);
    }
}
