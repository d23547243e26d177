/*
 * Declares the request for the data needed after an insurance membership is verified.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

/**
 * 验证保险会员后需要的数据
 */
public interface InsuranceVipModel {
void GetInsuranceVipData(String Url,JSONObject params, InsuranceVipModelImpl.onInsuranceListener listener);
}
