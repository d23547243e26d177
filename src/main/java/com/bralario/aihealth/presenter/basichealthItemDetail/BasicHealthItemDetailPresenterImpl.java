/*
 * Sends a basic-health item detail request. GetItemDetailData joins the "ehi/detail" path to the
 * shared base URL and hands it, with the caller's JSON, to a model built in the constructor,
 * passing itself as the listener. The model's onSuccess and onFailure callbacks pass the raw
 * result string on to the view untouched, so any parsing is left to the view.
 */
package com.bralario.aihealth.presenter.basichealthItemDetail;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.basichealthitemdetail.BasicHealthItemDetail;
import com.bralario.aihealth.model.basichealthitemdetail.BasicHealthItemDetailImpl;
import com.bralario.aihealth.viewInterface.basichealthitemdetail.BasicHealthItemDetailView;

import org.json.JSONObject;

/**
 * 基础健康列表详情PresenterImpl
 */
public class BasicHealthItemDetailPresenterImpl implements BasicHealthItemDetailPresenter, BasicHealthItemDetailImpl.BasicHealthDetailListener {
    private BasicHealthItemDetail basicHealthItemDetail;
    private BasicHealthItemDetailView basicHealthItemDetailView;
    private Context context;

    public BasicHealthItemDetailPresenterImpl(BasicHealthItemDetailView basicHealthItemDetailView, Context context){
        this.basicHealthItemDetailView = basicHealthItemDetailView;
        this.context = context;
        // The model is created once per presenter and reused for every request this presenter
        // sends.
        basicHealthItemDetail = new BasicHealthItemDetailImpl(context);
    }

    @Override
    public void GetItemDetailData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr+ "ehi/detail";
        basicHealthItemDetail.GetBasicHealthItemDetailData(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        basicHealthItemDetailView.onGetItemDetailSuccess(result);
    }

    @Override
    public void onFailure(String result) {
        basicHealthItemDetailView.onGetItemDetailFailure(result);
    }
}
