/*
 * Posts the JSON query to the my-orders endpoint on the cloud transaction base URL through the
 * model. The raw string result or the error message goes to the orders view. The model is built
 * once with the context in the constructor, and this presenter is passed as its listener on each
 * call.
 */
package com.bralario.aihealth.presenter.cloudtrading;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.cloudtrading.CloudTradingOrdersModel;
import com.bralario.aihealth.model.cloudtrading.CloudTradingOrdersModelImpl;
import com.bralario.aihealth.viewInterface.cloudtrading.CloudTradingOrdersView;

import org.json.JSONObject;

/**
 * 云交易我的订单的Presenter
 */

public class CloudTradingOrdersPresenterImpl implements CloudTradingOrderPresenter,
             CloudTradingOrdersModelImpl.CloudTradingOrderListener{
    private Context context;
    private CloudTradingOrdersView cloudTradingOrdersView;
    private CloudTradingOrdersModel cloudTradingOrdersModel;

    public CloudTradingOrdersPresenterImpl(Context context,CloudTradingOrdersView cloudTradingOrdersView){
         this.context = context;
         this.cloudTradingOrdersView = cloudTradingOrdersView;
         cloudTradingOrdersModel = new CloudTradingOrdersModelImpl(context);
    }

    @Override
    public void GetCloudTrading(JSONObject jsonObject) {
        // This uses the cloud transaction base URL rather than the ehr or able bases.
        String url = UrlConfig.AIServiceUrl_CloudTransaction + "order/my/orders" ;
        cloudTradingOrdersModel.GetCloudTradingOrder(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
         // The orders arrive as one unparsed string, and the view must decode it.
         cloudTradingOrdersView.onSuccessGetCloudTradingOrders(result);
    }

    @Override
    public void onFailure(String errorMessage) {
          cloudTradingOrdersView.onFailureGetCloudTradingOrders(errorMessage);
    }
}
