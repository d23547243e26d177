/*
 * Contract for four visit queries. All of them post JSON to a URL and answer through one
 * VisitListener, whose overloaded onSuccess tells the result kinds apart.
 */
package com.bralario.aihealth.model.visit;

import org.json.JSONObject;

public interface VisitModel {
	
	public void queryVisitRecent(String url, JSONObject json, VisitModelImpl.VisitListener listener);

	public void queryVisitByCustomerList(String url, JSONObject json, VisitModelImpl.VisitListener listener);

	public void queryVisitByMemberList(String url, JSONObject json, VisitModelImpl.VisitListener listener);

	public void queryVisitDetail(String url,JSONObject json,VisitModelImpl.VisitListener listener);

}
