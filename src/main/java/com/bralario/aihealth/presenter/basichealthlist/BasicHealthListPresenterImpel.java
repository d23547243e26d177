/*
 * Loads the basic-health list. GetBasicHealthListData appends "ehr/ehi/list" to the base URL and
 * hands it, with the caller's JSON, to a model built from the Context, passing itself as the
 * listener. The model's onSuccess and onFailure callbacks pass the raw result string on to the
 * view's list success or failure method.
 */
package com.bralario.aihealth.presenter.basichealthlist;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.basichealthlist.BasicHealthListModel;
import com.bralario.aihealth.model.basichealthlist.BasicHealthListModelImpl;
import com.bralario.aihealth.viewInterface.basichealthlist.BasicHealthListView;

import org.json.JSONObject;

/**
 * 基础健康列表PresenterImpl
 */
public class BasicHealthListPresenterImpel implements BasicHealthListPresenter, BasicHealthListModelImpl.BasicListListener {
    private BasicHealthListModel basicHealthListModel;
    private Context context;
    private BasicHealthListView basicHealthListView;
    public BasicHealthListPresenterImpel(BasicHealthListView basicHealthListView, Context context){
        this.basicHealthListView = basicHealthListView;
        this.context = context;
        basicHealthListModel = new BasicHealthListModelImpl(context);
    }

    @Override
    public void GetBasicHealthListData(JSONObject jsonObject) {
        // The URL is rebuilt on each call and the JSON goes through unchanged, so every call
        // reaches the model afresh.
        String url = UrlConfig.AIServiceUrl_ehr+ "ehr/ehi/list";
        basicHealthListModel.GetBasicListData(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
        basicHealthListView.GetBasicListDataSuccess(result);
    }

    @Override
    public void onFailure(String result) {
        basicHealthListView.GetBasicListDataFailure(result);
    }
}
