/*
 * Contract for starting an Endore list query from JSON request parameters.
 */
package com.bralario.aihealth.presenter.endore;

import org.json.JSONObject;

public interface EndorePresenter {
    void queryEndoreList(JSONObject jsonObject);
}
