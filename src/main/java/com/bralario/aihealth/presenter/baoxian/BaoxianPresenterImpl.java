/*
 * Loads Baoxian data for a view through the grouppolicy/groupPolicyId endpoint, with this object
 * as the model's listener. Progress is shown when the request starts and hidden by both the
 * success and the failure callbacks. The re-login callback only forwards its message.
 */
package com.bralario.aihealth.presenter.baoxian;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.BaoxianData;
import com.bralario.aihealth.model.baoxian.BaoxianModel;
import com.bralario.aihealth.model.baoxian.BaoxianModelImpl;
import com.bralario.aihealth.viewInterface.baoxian.BaoxianView;

import java.util.List;

import org.json.JSONObject;

public class BaoxianPresenterImpl implements BaoxianPresenter,BaoxianModelImpl.BaoxianListListener{

    BaoxianView baoxianView;
    BaoxianModel model;
    public BaoxianPresenterImpl(BaoxianView baoxianView){
        this.baoxianView=baoxianView;
        model=new BaoxianModelImpl();
    }

    @Override
    public void getBaoxianList(JSONObject jsonObject) {
        baoxianView.showProgress();
        model.getBaoxianList(UrlConfig.AIServiceUrl+ "grouppolicy/groupPolicyId",jsonObject,this);
    }

    @Override
    public void onSuccess(List<BaoxianData> data) {
        baoxianView.hideProgress();
        baoxianView.addBaoxian(data);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        baoxianView.hideProgress();
        // A fixed failure message is shown, and failStr and the exception are not passed on.
        baoxianView.showLoadFailMsg();
    }

    @Override
    public void onRelogin(String errorMsg) {
        baoxianView.onLoginFailure(errorMsg);
    }
}
