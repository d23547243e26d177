/*
 * Declares the request that loads membership purchase records for a listener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

/**
 * 购买会员记录接口
 */
public interface BuyVipRecordModel {
    void GetButVipRecordData(String Url, JSONObject params, BuyVipRecordModelImpl.ButVipRecordListener listener);
}
