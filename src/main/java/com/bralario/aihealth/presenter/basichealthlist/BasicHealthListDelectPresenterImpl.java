/*
 * Sends a delete request for one basic-health list item. onGetDelectData appends "ehi/delete" to
 * the base URL and passes it, with the caller's JSON, to a model built from the Context,
 * registering this presenter as the listener. The model calls back onSuccessDelect or
 * onFailureDelect, which forward the raw result string to the view methods of the same name.
 */
package com.bralario.aihealth.presenter.basichealthlist;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.basichealthlist.BasicHealthListDelectModel;
import com.bralario.aihealth.model.basichealthlist.BasicHealthListDelectModelImpl;
import com.bralario.aihealth.viewInterface.basichealthlist.BasicHealthListDelectView;

import org.json.JSONObject;

/**
 * 基础健康列表删除单项PresenterImpl
 */
public class BasicHealthListDelectPresenterImpl implements BasicHealthListDelectPresenter, BasicHealthListDelectModelImpl.DelectItemListener {
    private BasicHealthListDelectView basicHealthListDelectView;
    private BasicHealthListDelectModel basicHealthListDelectModel;
    private Context context;

    public BasicHealthListDelectPresenterImpl(BasicHealthListDelectView basicHealthListDelectView, Context context) {
        this.basicHealthListDelectView = basicHealthListDelectView;
        this.context = context;
        basicHealthListDelectModel = new BasicHealthListDelectModelImpl(context);
    }

    /**
     * Despite its "on" prefix, this is the outgoing request method called by the view, not a
     * callback.
     */
    @Override
    public void onGetDelectData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "ehi/delete";
        basicHealthListDelectModel.DelectItem(url, jsonObject, this);
    }

    /**
     * The listener callbacks here are named onSuccessDelect and onFailureDelect, not onSuccess and
     * onFailure, matching the model's DelectItemListener.
     */
    @Override
    public void onSuccessDelect(String result) {
        basicHealthListDelectView.onSuccessDelect(result);
    }

    @Override
    public void onFailureDelect(String result) {
        basicHealthListDelectView.onFailureDelect(result);
    }
}
