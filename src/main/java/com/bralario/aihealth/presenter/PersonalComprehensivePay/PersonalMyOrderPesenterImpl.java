/*
 * Fetches the caller's order list for a view. GetPersonalMyOrderData joins the wx/order/list path
 * to the service base URL and hands it, with the caller's JSON, to GetPersonalMyOrder on a model
 * built from the Context. This presenter is the listener. The model's string result or failure
 * message goes through onSuccess or onFailure straight to the view.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.PersonalMyOrderModel;
import com.bralario.aihealth.model.personalcomprehensivepay.PersonalMyOrderModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalMyOrderView;

import org.json.JSONObject;

public class PersonalMyOrderPesenterImpl implements PersonalMyOrderPesenter,PersonalMyOrderModelImpl.PersonalMyOrderListener{
    private Context context;
    private PersonalMyOrderView personalMyOrderView;
    private PersonalMyOrderModel personalMyOrderModel;

    public PersonalMyOrderPesenterImpl(Context context, PersonalMyOrderView personalMyOrderView) {
        this.context = context;
        this.personalMyOrderView = personalMyOrderView;
        // Each presenter owns its model instance, created here before any request can be made.
        personalMyOrderModel = new PersonalMyOrderModelImpl(context);
    }

    /**
     * 个人的订单列表
     *
     * @param data
     */
    @Override
    public void GetPersonalMyOrderData(JSONObject data) {
        String url = UrlConfig.AIServiceUrl + "wx/order/list";
        // Passing this makes the two callbacks below the only route back to the view.
        personalMyOrderModel.GetPersonalMyOrder(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        personalMyOrderView.onSuccessGetPersonalMyOrder(info);
    }

    @Override
    public void onFailure(String info) {
        personalMyOrderView.onFailureGetPersonalMyOrder(info);
    }
}
