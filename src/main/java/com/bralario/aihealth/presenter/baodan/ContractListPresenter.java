/*
 * Declares one request: load the contract list from a JSON body.
 */
package com.bralario.aihealth.presenter.baodan;

import org.json.JSONObject;

public interface ContractListPresenter {

    void getContractList(JSONObject jsonObject);

}
