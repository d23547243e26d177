/*
 * Declares one request method whose outcome arrives through an InterViewAppointmentListener.
 */
package com.bralario.aihealth.model.doctorfirst;

import org.json.JSONObject;

public interface InterviewAppointmentModel {
    public void GetInterViewAppointment(String url, JSONObject paramsObject, InterviewAppointmentModelImpl.InterViewAppointmentListener listener);
}
