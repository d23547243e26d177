/*
 * Contract for an ID card OCR request reported through a listener.
 */
package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

public interface IdCardOcrModel {
    void GetOcr(String url, JSONObject params,IdCardOcrModelImpl.IdCardOcrListener ocrListener);
}
