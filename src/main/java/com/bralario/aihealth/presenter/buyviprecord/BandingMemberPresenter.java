/*
 * Declares the one request method that binds a member.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import org.json.JSONObject;

/**
 * 绑定会员Presenter
 */
public interface BandingMemberPresenter {
    void GetBandingMemberData(JSONObject jsonObject);
}
