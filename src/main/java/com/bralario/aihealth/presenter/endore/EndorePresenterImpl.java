/*
 * Connects an EndoreView to an EndoreModel. A query goes to the model along with a fixed history
 * URL. The presenter passes itself as the listener, so each model callback comes back here and is
 * forwarded to the matching view method.
 */
package com.bralario.aihealth.presenter.endore;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Endore;
import com.bralario.aihealth.model.endore.EndoreModel;
import com.bralario.aihealth.model.endore.EndoreModelImpl;
import com.bralario.aihealth.viewInterface.endore.EndoreView;

import java.util.List;

import org.json.JSONObject;

public class EndorePresenterImpl implements EndorePresenter, EndoreModelImpl.EndoreListListener {
	private EndoreView endoreview;
	private EndoreModel model;
	public EndorePresenterImpl(EndoreView endoreview) {
		this.endoreview = endoreview;
		// The model is created here rather than injected, so each presenter owns its own model.
		model = new EndoreModelImpl();
		
	}
	
	@Override
	public void queryEndoreList(JSONObject jsonObject) {
		// The endpoint is the shared AIServiceUrl base plus the history path, and the caller's
		// JSON object is handed straight to the model.
		model.queryEndoreList(UrlConfig.AIServiceUrl + "endorse/personalInfo/history", jsonObject,this);
	}

	@Override
	public void onSuccess(List<Endore> endorselist) {
		endoreview.executeEndoreData(endorselist);
	}

	@Override
	public void onFailure(String result) {
		endoreview.onFailure(result);
	}

	@Override
	public void onRelogin(String result) {
		// The model's relogin signal reaches the view as a login failure.
		endoreview.onLoginFailure(result);
	}

}
