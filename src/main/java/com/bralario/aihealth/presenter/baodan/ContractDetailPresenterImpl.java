/*
 * Fetches one contract's detail by giving the model the contract/detail URL, the caller's JSON and
 * this object as listener, then shows the result on the view. On failure the model's message text
 * is passed to the view. No progress indicator is managed here.
 */
package com.bralario.aihealth.presenter.baodan;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.ContractDetail;
import com.bralario.aihealth.model.Baodan.ContractModel;
import com.bralario.aihealth.model.Baodan.ContractModelImpl;
import com.bralario.aihealth.viewInterface.baodan.ContractDetailView;

import org.json.JSONObject;

public class ContractDetailPresenterImpl implements ContractDetailPresenter,ContractModelImpl.ContractDetailListener {

    private ContractModel contractModel;
    private ContractDetailView contractDetailView;

    public ContractDetailPresenterImpl(ContractDetailView contractDetailView){
        this.contractDetailView=contractDetailView;
        contractModel=new ContractModelImpl();
    }
    @Override
    public void onSuccess(ContractDetail contractDetail) {
        // The detail goes to the view's showBaodanDetail method as received, with no checks made
        // here.
        contractDetailView.showBaodanDetail(contractDetail);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        contractDetailView.showLoadFailMsg(failStr);
    }

    @Override
    public void onRelogin(String errorMsg) {

    }

    @Override
    public void getContractDetail(JSONObject jsonObject) {
        contractModel.getContractDetail(UrlConfig.AIServiceUrl+"contract/detail",jsonObject,this);
    }
}
