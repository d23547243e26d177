package com.bralario.aihealth.presenter.healthbigkalist;

import org.json.JSONObject;

/**
 * 健康大卡列表Presenter
 */
public interface HealthBigKaListPresenter {

    /**
     * 获取健康大卡列表
     * @param params
     */
    void GetHealthBigKaListData(JSONObject params);

    /**
     * 获取健康大卡详情
     * @param params
     */
    void GetHealthBigDetailData(JSONObject params);

    /**
     * 获取健康大卡信息
     * @param params
     */
    void GetHealthBigInfo(JSONObject params);

}
