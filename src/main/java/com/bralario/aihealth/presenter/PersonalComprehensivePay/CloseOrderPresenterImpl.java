/*
 * Sends an order update request for a view. GetCloseOrderData joins the wx/order/update path to
 * the service base URL and passes it with the caller's JSON to GetCloseOrder on a model built from
 * the given Context. This presenter is the listener for the result. onSuccess and onFailure pass
 * the model's string unchanged to the view's close-order callbacks.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.CloseOrderModel;
import com.bralario.aihealth.model.personalcomprehensivepay.CloseOrderModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.CloseOrderView;

import org.json.JSONObject;

public class CloseOrderPresenterImpl implements CloseOrderPresenter, CloseOrderModelImpl.CloseOrderListener {
    private Context context;
    private CloseOrderView closeOrderView;
    private CloseOrderModel closeOrderModel;

    public CloseOrderPresenterImpl(Context context, CloseOrderView closeOrderView) {
        this.context = context;
        this.closeOrderView = closeOrderView;
        // The model needs the Context at construction; the presenter also keeps its own reference.
        closeOrderModel = new CloseOrderModelImpl(context);
    }

    /**
     * 关闭订单
     *
     * @param data
     */
    @Override
    public void GetCloseOrderData(JSONObject data) {
        String url = UrlConfig.AIServiceUrl + "wx/order/update";
        // Registering this as the listener routes the model's outcome to onSuccess or onFailure
        // below.
        closeOrderModel.GetCloseOrder(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        closeOrderView.onSuccessCloseOrder(info);
    }

    @Override
    public void onFailure(String info) {
        closeOrderView.onFailureCloseOrder(info);
    }
}
