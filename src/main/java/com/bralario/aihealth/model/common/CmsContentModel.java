/*
 * Declares one call that posts JSON and reports CMS content through a listener.
 */
package com.bralario.aihealth.model.common;

import org.json.JSONObject;

public interface CmsContentModel {
    void getCmsContentList(String url, JSONObject json, CmsContentModelImpl.CmsListListerner listener);
}
