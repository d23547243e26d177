/*
 * Receives interview appointment data as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.doctorfirst;

public interface InterviewAppointmentView {
	public void onFailureGetInterviewAppointment(String errorMessage);
	public void onSuccessGetInterviewAppointment(String str);
}
