/*
 * Loads one Baodan detail for a view. getBaodanDetail shows progress, then passes the
 * groupcontract/detail URL, the JSON and this object as listener to the model. The success and
 * failure callbacks both hide progress before updating the view, so the indicator is cleared on
 * either outcome.
 */
package com.bralario.aihealth.presenter.baodan;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Baodan;
import com.bralario.aihealth.model.Baodan.BaodanModel;
import com.bralario.aihealth.model.Baodan.BaodanModelImpl;
import com.bralario.aihealth.viewInterface.baodan.BaodanDetailView;

import org.json.JSONObject;

public class BaodanDetailPresenterImpl implements BaodanDetailPresenter,BaodanModelImpl.BaodandetailListener{
    private static final String TAG = "BaodanDetailPresenterImpl";
    private BaodanModel baodanModel;
    private BaodanDetailView baodanView;

    public BaodanDetailPresenterImpl(BaodanDetailView baodanView){
        this.baodanView = baodanView;
        baodanModel = new BaodanModelImpl();
    }
    @Override
    public void onSuccess(Baodan baodan) {
        baodanView.hideProgress();
        baodanView.showBaodanDetail(baodan);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        baodanView.hideProgress();
        baodanView.showLoadFailMsg();
    }

    @Override
    public void onRelogin(String errorMsg) {

    }

    @Override
    public void getBaodanDetail(JSONObject jsonObject) {
        // Progress is shown before the model call because the callbacks below are what hide it.
        baodanView.showProgress();
        baodanModel.getBaodanDetail(UrlConfig.AIServiceUrl+ "groupcontract/detail",jsonObject,this);
    }
}
