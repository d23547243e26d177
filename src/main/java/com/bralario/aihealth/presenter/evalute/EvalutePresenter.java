/*
 * Contract for loading an evaluation's detail and for committing evaluation content.
 */
package com.bralario.aihealth.presenter.evalute;

import org.json.JSONObject;

public interface EvalutePresenter {
	public void getEvaluteDetail(JSONObject jsonObject);
	
	public void commitEvaluteContent(String url,JSONObject jsonObject);
}
