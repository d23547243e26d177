/*
 * Declares the request for the department list, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.office;

import org.json.JSONObject;

/**
 * 获取科室列表Presenter
 */

public interface OfficePresenter {
    void getOfficeList(JSONObject jsonObject);
}
