/*
 * Declares one request entry point that takes a JSON parameter object for loading content.
 */
package com.bralario.aihealth.presenter.common;

import org.json.JSONObject;

public interface CmsContentPresenter {
    void getCmsContentList(JSONObject params);
}
