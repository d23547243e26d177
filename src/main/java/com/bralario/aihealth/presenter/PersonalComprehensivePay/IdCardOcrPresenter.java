/*
 * Contract with a single method that starts an ID card OCR request from JSON.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface IdCardOcrPresenter {
          void   GetIdCardOcrData(JSONObject data);
}
