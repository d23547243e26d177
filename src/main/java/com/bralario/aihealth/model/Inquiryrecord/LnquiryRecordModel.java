/*
 * Declares one JSON post request that reports through LnquiryRecordModelListener.
 */
package com.bralario.aihealth.model.Inquiryrecord;

import org.json.JSONObject;

public interface LnquiryRecordModel {

    void GetLnquiryRecordModel(String url, JSONObject jsonObject,LnquiryRecordModelImpl.LnquiryRecordModelListener listener);
}
