/*
 * Sends the pay screen's JSON order request to the order-create endpoint on the ehr base URL
 * through the model. It then passes the model's result string, or its error message, back to the
 * view. Each request registers this presenter as the model's listener, so replies return through
 * onSuccess and onFailure here.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.WXPayInfoModel;
import com.bralario.aihealth.model.buyviprecord.WXPayInfoModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.WXPayInfoView;

import org.json.JSONObject;

/**
 * 微信支付界面的内容
 */

public class WXPayInfoPresenterImpl implements WXPayInfoPresenter,
            WXPayInfoModelImpl.WXPayInfoListener{
    private Context context;
    private WXPayInfoView wxPayInfoView;
    private WXPayInfoModel wxPayInfoModel;

    public WXPayInfoPresenterImpl(Context context,WXPayInfoView wxPayInfoView){
        this.context = context;
        this.wxPayInfoView = wxPayInfoView;
        // The model is built once here from the same context, and every later request reuses it.
        wxPayInfoModel = new WXPayInfoModelImpl(context);
    }

    @Override
    public void GetWXPayInfoData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "wx/order/create";
        wxPayInfoModel.getWXPayInfo(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
          // The model calls this, and the raw result string goes to the view unparsed, so the view
          // must parse it.
          wxPayInfoView.onSuccessWXPayInfo(result);
    }

    @Override
    public void onFailure(String errorMessage) {
         wxPayInfoView.onFailureWXPayInfo(errorMessage);
    }
}
