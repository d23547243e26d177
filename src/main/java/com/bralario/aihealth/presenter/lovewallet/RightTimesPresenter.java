/*
 * Declares one call requesting remaining rights-card counts using JSON parameters.
 */
package com.bralario.aihealth.presenter.lovewallet;

import org.json.JSONObject;

/**
 * 获取权益服务的接口
 */

public interface RightTimesPresenter {
    void GetRightTimes (JSONObject params);
}
