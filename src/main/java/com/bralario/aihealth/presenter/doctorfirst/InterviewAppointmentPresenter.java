/*
 * Declares the request that loads interview appointments from JSON parameters.
 */
package com.bralario.aihealth.presenter.doctorfirst;

import org.json.JSONObject;

public interface InterviewAppointmentPresenter {
    void GetInterviewAppointment(JSONObject jsonObject);
}
