/*
 * Loads the home page icons. The request URL is the EHR service base plus ehr/icons/get, and
 * unlike the other presenters here no JSON parameters are sent, only the URL and this listener.
 * Success and failure replies go to the view unchanged.
 */
package com.bralario.aihealth.presenter.mainactivity;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.mainactivity.HomepageIconsModel;
import com.bralario.aihealth.model.mainactivity.HomepageIconsModelImpl;
import com.bralario.aihealth.viewInterface.mainactivity.HomepageIconsView;

public class HomepageIconsPresenterImpl implements HomepageIconsPresenter, HomepageIconsModelImpl.HomepageIconsListener {
    private Context context;
    private HomepageIconsView homepageIconsView;
    private HomepageIconsModel homepageIconsModel;

    public HomepageIconsPresenterImpl(Context context, HomepageIconsView homepageIconsView) {
        this.context = context;
        this.homepageIconsView = homepageIconsView;
        homepageIconsModel = new HomepageIconsModelImpl(context);
    }

    @Override
    public void GetHomepageIconsPresenter() {
        String HomepageIconsUrl = UrlConfig.AIServiceUrl_ehr + "ehr/icons/get";
        // Because the model receives this presenter as the listener, its onSuccess or onFailure is
        // the route a reply takes back to the view.
        homepageIconsModel.getHomepageIconsModel(HomepageIconsUrl, this);
    }

    @Override
    public void onSuccess(String response) {
        homepageIconsView.onSuccessGetHomepageIcons(response);
    }

    @Override
    public void onFailure(String response) {
        homepageIconsView.onFailureGetHomepageIcons(response);
    }
}
