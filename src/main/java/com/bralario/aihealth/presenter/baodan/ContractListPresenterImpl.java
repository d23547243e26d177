/*
 * Loads contracts for a view through the contract/customerId endpoint and passes itself to the
 * model as listener. On success the list goes straight to the view. An error shows a fixed failure
 * message, and a re-login reply forwards its message.
 */
package com.bralario.aihealth.presenter.baodan;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Contract;
import com.bralario.aihealth.model.Baodan.ContractModel;
import com.bralario.aihealth.model.Baodan.ContractModelImpl;
import com.bralario.aihealth.viewInterface.baodan.ContractView;

import java.util.List;

import org.json.JSONObject;

public class ContractListPresenterImpl implements ContractListPresenter,ContractModelImpl.ContractListListener {

    private ContractView contractView;
    private ContractModel contractModel;

    public ContractListPresenterImpl(ContractView contractView){
        this.contractView=contractView;
        this.contractModel=new ContractModelImpl();
    }
    @Override
    public void onSuccess(List<Contract> list) {
        contractView.addContract(list);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        // failStr and the exception are dropped, so the view only learns that loading failed.
        contractView.showLoadFailMsg();
    }

    @Override
    public void onRelogin(String errorMsg) {
        contractView.onLoginFailure(errorMsg);
    }

    @Override
    public void getContractList(JSONObject jsonObject) {
        contractModel.getContractList(UrlConfig.AIServiceUrl+"contract/customerId",jsonObject,this);
    }


}
