/*
 * Forwards health big-card requests to a HealthBigKaListModelImpl, which is built with the given
 * Context. The list, detail and info requests go to giant/list, giant/id and giant/info under
 * UrlConfig.AIServiceUrl_able. All three register this presenter as the listener.
 */
package com.bralario.aihealth.presenter.healthbigkalist;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.HealthBigKaList.HealthBigKaListModel;
import com.bralario.aihealth.model.HealthBigKaList.HealthBigKaListModelImpl;
import com.bralario.aihealth.viewInterface.HealthBigKaList.HealthBigKaListView;

import org.json.JSONObject;

/**
 * 健康大卡列表Presenter实现类
 */
public class HealthBigKaListPresenterImpl implements HealthBigKaListPresenter, HealthBigKaListModelImpl.HealthBigKaListListener {

    private HealthBigKaListView healthBigKaListView;
    private HealthBigKaListModel healthBigKaListModel;
    private Context context;

    public HealthBigKaListPresenterImpl(HealthBigKaListView healthBigKaListView, Context context) {
        this.healthBigKaListView = healthBigKaListView;
        this.context = context;
        this.healthBigKaListModel = new HealthBigKaListModelImpl(context);
    }

    /**
     * 获取健康大卡列表数据
     *
     * @param params
     */
    @Override
    public void GetHealthBigKaListData(JSONObject params) {
        String reurl = UrlConfig.AIServiceUrl_able + "giant/list";
        healthBigKaListModel.GetBasicListData(reurl, params, this);
    }

    /**
     * 获取健康大卡详情
     *
     * @param params
     */
    @Override
    public void GetHealthBigDetailData(JSONObject params) {
        String reurl = UrlConfig.AIServiceUrl_able + "giant/id";
        healthBigKaListModel.GetBigKaDetailData(reurl, params, this);
    }

    @Override
    public void GetHealthBigInfo(JSONObject params) {
        String reurl = UrlConfig.AIServiceUrl_able + "giant/info";
        healthBigKaListModel.GetBigKaInfo(reurl, params, this);
    }

    /**
     * All three requests share this one callback pair, so the view's list-named methods also
     * receive detail and info results as raw strings. A caller that issues several requests at
     * once cannot tell from the callback alone which reply is which.
     */
    @Override
    public void onSuccess(String data) {
        healthBigKaListView.GetHealthBigKaListDataSuccess(data);
    }

    @Override
    public void onFailure(String msg) {
        healthBigKaListView.GetHealthBigKaListDataFailure(msg);
    }
}
