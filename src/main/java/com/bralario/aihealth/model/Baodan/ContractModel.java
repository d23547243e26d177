package com.bralario.aihealth.model.Baodan;

import org.json.JSONObject;

/**
 * Loads contract lists and details from the given url; results are delivered only through the
 * listener.
 */
public interface ContractModel {
    /**
     * 获取保单列表
     *
     * @param params
     * @param listener
     */
    public void getContractList(String url, JSONObject params, ContractModelImpl.ContractListListener listener);

    /**
     * 获取保单详情
     *
     * @param params
     * @param listener
     */
    public void getContractDetail(String url, JSONObject params, ContractModelImpl.ContractDetailListener listener);
}
