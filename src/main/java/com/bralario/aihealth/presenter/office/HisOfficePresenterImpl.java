/*
 * Fetches the official department list for a view: the JSON parameters go to the model at the
 * his/office/list path of the AIServiceUrl_ehr base, with this presenter as listener. The reply
 * stays a raw string, and both the success and the failure text are forwarded straight to the
 * view.
 */
package com.bralario.aihealth.presenter.office;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.office.HisOfficeModel;
import com.bralario.aihealth.model.office.HisOfficeModelImpl;
import com.bralario.aihealth.viewInterface.office.HisOfficeView;

import org.json.JSONObject;

/**
 * 官方科室列表
 */
public class HisOfficePresenterImpl implements HisOfficePresenter, HisOfficeModelImpl.HisOfficeListListener{

    private HisOfficeView hisOfficeView;
    // 获取官方科室列表接口
    private HisOfficeModel model;

    public HisOfficePresenterImpl(HisOfficeView hisOfficeView) {
        this.hisOfficeView = hisOfficeView;
        this.model = new HisOfficeModelImpl();
    }

    @Override
    public void getHisOfficeList(JSONObject jsonObject) {
        model.getHisOfficeList(UrlConfig.AIServiceUrl_ehr + "his/office/list", jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        hisOfficeView.executeHisOfficeList(result);
    }

    @Override
    public void onFailure(String msg) {
        hisOfficeView.showOfficeFailMsg(msg);
    }

}
