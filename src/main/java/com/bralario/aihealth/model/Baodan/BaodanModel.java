package com.bralario.aihealth.model.Baodan;

import org.json.JSONObject;

/**
 * Loads policy lists and details from the given url; results are delivered only through the
 * listener.
 */
public interface BaodanModel {
    /**
     * 获取保单列表
     *
     * @param params
     * @param listener
     */
    public void getBaodanList(String url, JSONObject params, BaodanModelImpl.BaodanListListener listener);

    /**
     * 获取保单详情
     *
     * @param params
     * @param listener
     */
    public void getBaodanDetail(String url, JSONObject params, BaodanModelImpl.BaodandetailListener listener);
}
