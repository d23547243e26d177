/*
 * Loads the Baodan list for a view through the groupcontract/customerId endpoint and registers
 * this object as the model's listener. Progress is shown on request and hidden on success or
 * failure. The view then receives either the list or a generic failure message, and a re-login
 * reply is forwarded with its message.
 */
package com.bralario.aihealth.presenter.baodan;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Baodan;
import com.bralario.aihealth.model.Baodan.BaodanModel;
import com.bralario.aihealth.model.Baodan.BaodanModelImpl;
import com.bralario.aihealth.viewInterface.baodan.BaodanView;

import java.util.List;

import org.json.JSONObject;

public class BaodanListPresenterImpl implements BaodanListPresenter, BaodanModelImpl.BaodanListListener {
    private static final String TAG = "BaodanListPresenterImpl";
    private BaodanView baodanView;
    private BaodanModel baodanModel;

    public BaodanListPresenterImpl(BaodanView baodanView){
        this.baodanView=baodanView;
       baodanModel=new BaodanModelImpl();
    }
    @Override
    public void getBaodanList(JSONObject jsonObject) {
        baodanView.showProgress();
        baodanModel.getBaodanList(UrlConfig.AIServiceUrl+ "groupcontract/customerId",jsonObject,this);
    }

    @Override
    public void onSuccess(List<Baodan> list, boolean haveGroup) {
        baodanView.hideProgress();
        // The haveGroup flag from the reply is passed on with the list.
        baodanView.addBaodan(list,haveGroup);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        // Only a fixed failure message is shown; failStr and the exception are not passed to the
        // view.
        baodanView.hideProgress();
        baodanView.showLoadFailMsg();
    }

    @Override
    public void onRelogin(String errorMsg) {
        baodanView.onLoginFailure(errorMsg);
    }
}
