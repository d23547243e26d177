package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

/**
 * Contract for posting a personal payment query whose outcome goes to a listener.
 */
public interface PersonalPayQueryModel {
    void GetPersonalPayQuery(String url, JSONObject params,PersonalPayQueryModelImpl.PersonalPayQueryListener payQueryListener);
}
