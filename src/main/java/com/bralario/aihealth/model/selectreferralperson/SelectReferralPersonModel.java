/*
 * Declares one request that loads referral-person data and delivers the raw reply string to a
 * listener.
 */
package com.bralario.aihealth.model.selectreferralperson;

import org.json.JSONObject;

/**
 * @description：选择转诊人Model层接口
 */

public interface SelectReferralPersonModel {
    void getSelectReferralPerson(String url, JSONObject jsonObject, SelectReferralPersonModelImpl.SelectReferralPersonListener listener);
}
