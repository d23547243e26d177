/*
 * Declares the request that loads cloud clinic product data from JSON parameters.
 */
package com.bralario.aihealth.presenter.cloubclinic;

import org.json.JSONObject;

public interface CloubClinicProductPresenter {
   void getCloubClinicProduct(JSONObject jsonObject);
}
