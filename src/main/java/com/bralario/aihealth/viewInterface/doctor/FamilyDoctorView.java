/*
 * Delivers a single result as MyDoctorData but a list as FamilyDoctor items, and also reports a
 * general failure message or a login failure message.
 */
package com.bralario.aihealth.viewInterface.doctor;

import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;

import java.util.List;

public interface FamilyDoctorView {
	public void executeDoctor(MyDoctorData doctor);

	public void executeDoctorList(List<FamilyDoctor> listDoctor);

	public void onFailure(String message);

	public void onLoginFailure(String message);
}
