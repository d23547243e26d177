/*
 * Fetches the department list for a view: getOfficeList sends the JSON parameters to the model at
 * the doctor/office/list path of the AIServiceUrl_ehr base, with this presenter as listener. On
 * success the model hands back a parsed list of OfficeData, which goes to the view; on failure
 * only the message string is forwarded.
 */
package com.bralario.aihealth.presenter.office;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.OfficeData;
import com.bralario.aihealth.model.office.OfficeModel;
import com.bralario.aihealth.model.office.OfficeModelImpl;
import com.bralario.aihealth.viewInterface.office.OfficeView;

import java.util.List;

import org.json.JSONObject;

/**
 * 科室列表
 */
public class OfficePresenterImpl implements OfficePresenter, OfficeModelImpl.OfficeListListener {

    private OfficeView officeView;
    // 获取科室列表接口
    private OfficeModel model;

    public OfficePresenterImpl(OfficeView officeView) {
        this.officeView = officeView;
        this.model = new OfficeModelImpl();
    }

    @Override
    public void getOfficeList(JSONObject jsonObject) {
        model.getOfficeList(UrlConfig.AIServiceUrl_ehr + "doctor/office/list", jsonObject, this);
    }

    @Override
    public void onSuccess(List<OfficeData> data) {
        officeView.executeOfficeList(data);
    }

    @Override
    public void onFailure(String msg) {
        officeView.showOfficeFailMsg(msg);
    }
}
