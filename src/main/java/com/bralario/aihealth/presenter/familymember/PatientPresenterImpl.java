/*
 * Fetches the patient list for a PatientView through a PatientModel. The request goes to the
 * AIServiceUrl_ehr patient list endpoint with this presenter as the listener. The result list or
 * the failure text is then passed to the view.
 */
package com.bralario.aihealth.presenter.familymember;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Patient;
import com.bralario.aihealth.model.familymember.PatientModel;
import com.bralario.aihealth.model.familymember.PatientModelImpl;
import com.bralario.aihealth.viewInterface.member.PatientView;

import java.util.List;

import org.json.JSONObject;

public class PatientPresenterImpl implements PatientPresenter, PatientModelImpl.PatientListListener {
    /**
     * These fields have package-private access, unlike the private fields in the other presenters.
     */
    PatientView patientView;
    PatientModel model;
    public PatientPresenterImpl(PatientView patientView) {
        this.patientView = patientView;
        model = new PatientModelImpl();
    }
    @Override
    public void getPatientList(JSONObject jsonObject) {
        model.getPatientList(UrlConfig.AIServiceUrl_ehr + "patient/list", jsonObject,this);
    }

	@Override
	public void onSuccess(List<Patient> patienList) {
		patientView.executePatientList(patienList);	
	}

	@Override
	public void onFaiure(String result) {
		patientView.showFaliureMsg(result);		
	}
    
}
