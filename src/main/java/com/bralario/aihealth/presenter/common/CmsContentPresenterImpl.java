/*
 * Connects a CmsContentView to a CmsContentModelImpl. A request forwards the caller's JSON
 * parameters to the model with the fixed content/getContent endpoint under
 * UrlConfig.AIServiceUrl_cms. The model reports back through this object's onSuccess or onFailure,
 * which pass the result string or message to the view.
 */
package com.bralario.aihealth.presenter.common;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.common.CmsContentModel;
import com.bralario.aihealth.model.common.CmsContentModelImpl;
import com.bralario.aihealth.viewInterface.common.CmsContentView;

import org.json.JSONObject;

public class CmsContentPresenterImpl implements CmsContentPresenter, CmsContentModelImpl.CmsListListerner {

    private CmsContentView cmsContentView;
    private CmsContentModel model;
    public CmsContentPresenterImpl(CmsContentView cmsContentView) {
        this.cmsContentView =cmsContentView;
        model = new CmsContentModelImpl();
    }

    @Override
    public void getCmsContentList(JSONObject params) {
        // Passing this makes the presenter the model's listener, so the answer returns through
        // onSuccess or onFailure below.
        model.getCmsContentList(UrlConfig.AIServiceUrl_cms + "content/getContent", params, this);
    }

    @Override
    public void onSuccess(String contents) {
        cmsContentView.executeCmsCotent(contents);
    }

    @Override
    public void onFailure(String msg) {
        cmsContentView.onFailure(msg);
    }
}
