/*
 * Requests the family-doctor interview appointment list using JSON parameters.
 */
package com.bralario.aihealth.presenter.interview;

import org.json.JSONObject;

public interface InterViewPresenter {
    /**
     * 获取家庭医生面谈预约列表数据
     *
     * @param params
     */
    void getInterViewList(JSONObject params);

}
