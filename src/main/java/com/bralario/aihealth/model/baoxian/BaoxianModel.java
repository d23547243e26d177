/*
 * Declares a single call that requests the list and reports the outcome through
 * BaoxianListListener.
 */
package com.bralario.aihealth.model.baoxian;

import org.json.JSONObject;

public interface BaoxianModel {
    void getBaoxianList(String url,JSONObject jsonObject,BaoxianModelImpl.BaoxianListListener l);
}
