/*
 * Sends an experience-membership request. GetExperienceVipData appends
 * "member/createAndBindingExperienceMember" to the base URL and hands it, with the caller's JSON,
 * to a model built from the Context, passing itself as the listener. The model's onSuccess and
 * onFailure callbacks relay the raw result string unchanged to the view.
 */
package com.bralario.aihealth.presenter.buyviprecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.buyviprecord.ExperienceVipModel;
import com.bralario.aihealth.model.buyviprecord.ExperienceVipModelImpl;
import com.bralario.aihealth.viewInterface.buyviprecord.ExperienceVipView;

import org.json.JSONObject;

/**
 * 体验会员PresenterImpl
 */
public class ExperienceVipPresenterImpl implements ExperienceVipPresenter, ExperienceVipModelImpl.ExperiencevipListener {
    private Context context;
    private ExperienceVipView experienceVipView;
    private ExperienceVipModel experienceVipModel;

    /**
     * Argument order is Context, then view; the model gets the same Context.
     */
    public ExperienceVipPresenterImpl(Context context, ExperienceVipView experienceVipView) {
        this.context = context;
        this.experienceVipView = experienceVipView;
        experienceVipModel = new ExperienceVipModelImpl(context);
    }


    @Override
    public void GetExperienceVipData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "member/createAndBindingExperienceMember";
        experienceVipModel.GetExperienceVip(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        experienceVipView.onSuccessGetExperiencevip(result);
    }

    @Override
    public void onFailure(String result) {
        experienceVipView.onFailureGetExperiencevip(result);
    }
}
