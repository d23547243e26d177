package com.bralario.aihealth.model.personalcomprehensivepay;

import org.json.JSONObject;

/**
 * Contract for a TLWX query request whose outcome goes to a listener.
 */
public interface TLWXQueryModel {
    void GetTLwxQuery(String url, JSONObject params,TLWXQueryModelImpl.TLWXQueryListener tlwxQueryListener);
}
