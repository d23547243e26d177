package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

/**
 * Contract for posting a personal order-list request whose outcome goes to a listener.
 */
public interface PersonalMyOrderModel {
    void GetPersonalMyOrder(String url, JSONObject params,PersonalMyOrderModelImpl.PersonalMyOrderListener MOrderlistener);
}
