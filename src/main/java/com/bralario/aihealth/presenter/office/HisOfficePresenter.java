/*
 * Declares the request for the official department list, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.office;

import org.json.JSONObject;

/**
 * 获取官方科室列表Presenter
 */

public interface HisOfficePresenter {
    void getHisOfficeList(JSONObject jsonObject);
}
