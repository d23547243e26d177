/*
 * Contract for submitting a registration payload that also creates a user.
 */
package com.bralario.aihealth.presenter.user;

import org.json.JSONObject;

/**
 *
 *
 * @Description : 注册并且创建用户
 *
 */
public interface UserInfoPresenter {
    void registerAndCreate(JSONObject object);
}
