/*
 * Loads the purchase record list. GetButVipRecordData appends "health/package/order/list" to the
 * base URL and passes it, with the caller's JSON, to a model built from the Context, registering
 * itself as the listener. The model's two callbacks hand the raw result string to the view's list
 * success or failure method.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.BuyVipRecordModel;
import com.bralario.aihealth.model.buyviprecord.BuyVipRecordModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.BuyVipRecordView;

import org.json.JSONObject;

/**
 * 购买记录PresenterImpl
 */
public class BuyVipRecordPresenterImpl implements BuyVipRecordPresenter, BuyVipRecordModelImpl.ButVipRecordListener {
    private BuyVipRecordView buyVipRecordView;
    private Context context;
    private BuyVipRecordModel buyVipRecordModel;
    /**
     * Argument order is view, then Context; the model is built here so it exists before the first
     * request.
     */
    public BuyVipRecordPresenterImpl(BuyVipRecordView buyVipRecordView, Context context){
        this.buyVipRecordView = buyVipRecordView;
        this.context = context;
        buyVipRecordModel =new BuyVipRecordModelImpl(context);
    }
    @Override
    public void GetButVipRecordData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "health/package/order/list";
        buyVipRecordModel.GetButVipRecordData(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
        buyVipRecordView.onSuccessGetVipList(result);
    }

    @Override
    public void onFailure(String result) {
        buyVipRecordView.onFailureGetVipList(result);
    }
}
