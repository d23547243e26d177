/*
 * Receives one Doctor or a list of Doctor objects, a general failure message, or a login failure
 * message.
 */
package com.bralario.aihealth.viewInterface.doctor;

import com.bralario.aihealth.javabean.Doctor;

import java.util.List;

public interface DoctorView {

	public void executeDoctor(Doctor doctor);

	public void executeDoctorList(List<Doctor> listDoctor);

	public void onFailure(String message);

	public void onLoginFailure(String message);

}
