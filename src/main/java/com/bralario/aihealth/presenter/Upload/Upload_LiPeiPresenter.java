/*
 * Presenter contract with one call that submits a JSON object of data.
 */
package com.bralario.aihealth.presenter.Upload;

import org.json.JSONObject;

public interface Upload_LiPeiPresenter {
    /**
     * 理赔 提交数据
     *
     * @param object
     */
    void getTiJiaoData(JSONObject object);
}
