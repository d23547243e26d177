/*
 * Declares the request that fetches data after a membership is bound, with results delivered to a
 * listener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

/**
 * 绑定会员成功后数据层interface
 */
public interface BandingMemberModel {
    void GetbandingMemberData(String Url, JSONObject params, BandingMemberModelImpl.BandingMemberListener listener);
}
