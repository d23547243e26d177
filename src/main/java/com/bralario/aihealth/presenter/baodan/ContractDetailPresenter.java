/*
 * Declares one request: load a contract's detail from a JSON body.
 */
package com.bralario.aihealth.presenter.baodan;

import org.json.JSONObject;

public interface ContractDetailPresenter {

    void getContractDetail(JSONObject jsonObject);
}
