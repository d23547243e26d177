/*
 * Sends family-doctor appointment-time list requests to an InterViewModelImpl at
 * familyDoctor/appointTime/list under UrlConfig.AIServiceUrl_ehr, with this presenter as the
 * listener. The parsed InterviewData or the failure message is then handed to AppointView.
 */
package com.bralario.aihealth.presenter.interview;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.InterviewData;
import com.bralario.aihealth.model.interview.InterViewModel;
import com.bralario.aihealth.model.interview.InterViewModelImpl;
import com.bralario.aihealth.viewInterface.interview.AppointView;

import org.json.JSONObject;

public class InterViewPresenterImpl implements InterViewPresenter, InterViewModelImpl.InterViewListener {
    AppointView appointView;
    InterViewModel model;

    public InterViewPresenterImpl(AppointView appointView) {
        this.appointView = appointView;
        model = new InterViewModelImpl();
    }

    /**
     * 获取面谈预约列表数据
     *
     * @param params
     */
    @Override
    public void getInterViewList(JSONObject params) {
        model.getInterViewList(UrlConfig.AIServiceUrl_ehr + "familyDoctor/appointTime/list", params, this);
    }

    @Override
    public void onSuccess(InterviewData interviewData) {
        appointView.executeInterviewList(interviewData);
    }

    @Override
    public void onFailure(String msg) {
        appointView.onFailure(msg);
    }
}
