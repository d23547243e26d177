/*
 * Declares the one request method that starts an experience membership call.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 体验会员Presenter
 */
public interface ExperienceVipPresenter {
    void GetExperienceVipData(JSONObject jsonObject);
}
