/*
 * Contract with a single method that starts a TLWX order query request.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import org.json.JSONObject;

public interface TLWXQueryPresenter {
      void GetTLWXqueryData(JSONObject data);
}
