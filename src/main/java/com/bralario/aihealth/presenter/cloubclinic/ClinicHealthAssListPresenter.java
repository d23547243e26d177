/*
 * A screen calls this with JSON query parameters to fetch the assessment list.
 */
package com.bralario.aihealth.presenter.cloubclinic;

import org.json.JSONObject;

/**
 * 门店健康评估的Presenter接口
 */

public interface ClinicHealthAssListPresenter {
    void getClinicHealthAssListData(JSONObject jsonObject);
}
