/*
 * Declares one product request whose raw JSON reply reaches CloubClinicProductListener as a
 * string.
 */
package com.bralario.aihealth.model.cloubclinic;

import org.json.JSONObject;

public interface CloubClinicProductModel {
    public void getCloubClinicProduct(String url, JSONObject data, final CloubClinicProductModelImpl.CloubClinicProductListener listener);
}
