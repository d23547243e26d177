/*
 * Fetches the family-doctor appointment list for an InterviewAppointmentView.
 * GetInterviewAppointment sends the caller's JSON to the familyDoctor/appoint/list endpoint under
 * UrlConfig.doctorEhrUrl, through an InterviewAppointmentModelImpl. The model reports back through
 * this presenter's onSuccess or onFailure, which forward the raw string to the view.
 */
package com.bralario.aihealth.presenter.doctorfirst;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.doctorfirst.InterviewAppointmentModel;
import com.bralario.aihealth.model.doctorfirst.InterviewAppointmentModelImpl;
import com.bralario.aihealth.viewInterface.doctorfirst.InterviewAppointmentView;

import org.json.JSONObject;

public class InterviewAppointmentPresenterImpl implements InterviewAppointmentPresenter, InterviewAppointmentModelImpl.InterViewAppointmentListener {
    private Context context;
    private InterviewAppointmentView interviewAppointmentView;
    private InterviewAppointmentModel interviewAppointmentModel;

    /**
     * The constructor takes the Context first and the view second, the reverse order of the
     * diagnostic record and doctor-first presenters.
     */
    public InterviewAppointmentPresenterImpl(Context context, InterviewAppointmentView interviewAppointmentView) {
        this.context = context;
        this.interviewAppointmentView = interviewAppointmentView;
        interviewAppointmentModel = new InterviewAppointmentModelImpl(context);
    }

    @Override
    public void GetInterviewAppointment(JSONObject jsonObject) {
        String url = UrlConfig.doctorEhrUrl + "familyDoctor/appoint/list";
        interviewAppointmentModel.GetInterViewAppointment(url,jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        interviewAppointmentView.onSuccessGetInterviewAppointment(result);
    }

    @Override
    public void onFailure(String msg) {
        interviewAppointmentView.onFailureGetInterviewAppointment(msg);
    }
}
