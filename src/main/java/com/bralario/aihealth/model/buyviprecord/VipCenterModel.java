/*
 * Declares the request that loads membership-center data for a listener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

/**
 * 获取会员中心数据的接口
 */
public interface VipCenterModel {
    void GetVipCenterData(String Url, JSONObject params, VipCenterModelImpl.VipCenterListener listener);
}
