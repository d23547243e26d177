/*
 * Loads one order's detail for a view. GetWXOrderDetailData joins the wx/order/detail path to the
 * service base URL and calls the model's GetWXOrderDetail with the caller's JSON and this
 * presenter as the listener. The model replies with a string through onSuccess or onFailure. The
 * presenter hands that string to the view without parsing it.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.WXOrderDetailModel;
import com.bralario.aihealth.model.personalcomprehensivepay.WXOrderDetailModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.WXOrderDetailView;

import org.json.JSONObject;

public class WXOrderDetailPresenterImpl implements WXOrderDetailPresenter,WXOrderDetailModelImpl.WXOrderDetailListener {
    private Context context;
    private WXOrderDetailView wxOrderDetailView;
    private WXOrderDetailModel wxOrderDetailModel;

    public WXOrderDetailPresenterImpl(Context context, WXOrderDetailView wxOrderDetailView) {
        this.context = context;
        this.wxOrderDetailView = wxOrderDetailView;
        // The model is built from the supplied Context when the presenter is constructed.
        wxOrderDetailModel = new WXOrderDetailModelImpl(context);
    }

    @Override
    public void GetWXOrderDetailData(JSONObject data) {
        String url = UrlConfig.AIServiceUrl + "wx/order/detail";
        // Which order is fetched depends entirely on the caller's JSON; the URL carries no
        // identifier.
        wxOrderDetailModel.GetWXOrderDetail(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        wxOrderDetailView.onSuccessGetWXOrderDetail(info);
    }

    @Override
    public void onFailure(String info) {
        wxOrderDetailView.onFailureGetWXOrderDetail(info);
    }
}
