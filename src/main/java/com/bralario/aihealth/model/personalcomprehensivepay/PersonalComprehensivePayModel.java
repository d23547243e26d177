package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

/**
 * Contract for posting a personal payment data request whose outcome goes to a listener.
 */
public interface PersonalComprehensivePayModel {
    void GetPersonalData(String url, JSONObject params,PersonalComprehensivePayModelImpl.PersonPayListener listener);
}
