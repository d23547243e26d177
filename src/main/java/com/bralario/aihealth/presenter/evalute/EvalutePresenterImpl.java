/*
 * Loads and submits evaluations for an EvaluteView through an EvaluteModel. The presenter
 * registers itself as the model listener. A detail fetch ends in an Evalute object, and a commit
 * ends in a no-argument success callback. Relogin and failure messages go straight through to the
 * view.
 */
package com.bralario.aihealth.presenter.evalute;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Evalute;
import com.bralario.aihealth.model.evalute.EvaluteModel;
import com.bralario.aihealth.model.evalute.EvaluteModelImpl;
import com.bralario.aihealth.viewInterface.evalute.EvaluteView;

import org.json.JSONObject;

public class EvalutePresenterImpl implements EvalutePresenter,	EvaluteModelImpl.EvaluteModelListener {
	private EvaluteModel model;
	private EvaluteView evaluteView;
	
	public EvalutePresenterImpl(EvaluteView evaluteView){
		model = new EvaluteModelImpl();
		this.evaluteView = evaluteView;
	}
	
	@Override
	public void getEvaluteDetail(JSONObject jsonObject) {
		// The detail endpoint is fixed here, with the AIServiceUrl_ehr base plus the evaluate
		// detail path.
		model.getEvaluteDetail(UrlConfig.AIServiceUrl_ehr + "visit/evaluate/detail", jsonObject, this);
	}

	@Override
	public void commitEvaluteContent(String url,JSONObject jsonObject) {
		// Unlike the detail query, the commit endpoint comes from the caller, so callers must pass
		// a complete URL.
		model.commitEvaluteContent(url,jsonObject, this);
	}

	@Override
	public void onsuccess(Evalute evalute) {
		evaluteView.executeEvalute(evalute);
	}

	@Override
	public void onCommitSuccess() {
		// A commit success carries no data, so the view only hears that the commit finished.
		evaluteView.executeCommitSuccess();
	}

	@Override
	public void onRelogin(String result) {
		evaluteView.onRelogin(result);
	}

	@Override
	public void onFailure(String result) {
		evaluteView.onFailure(result);
	}

}
