/*
 * Posts the request to the track/index endpoint under UrlConfig.AIServiceUrl_able through a model
 * built with the given Context. The presenter registers itself as the listener. The model's raw
 * string result then reaches the view untouched, through onSuccessGetFirstUserDinamicsData or
 * onFailureGetFirstUserDinamicsData. The stored Context is only used to construct the model and is
 * not read again here.
 */
package com.bralario.aihealth.presenter.userdinamics;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.userdinamics.FirstUserDinamicsModel;
import com.bralario.aihealth.model.userdinamics.FirstUserDinamicsModelImpl;
import com.bralario.aihealth.viewInterface.userdinamics.FirstUserDinamicsView;

import org.json.JSONObject;

public class FirstUserDinamicsPresenterImpl implements
		FirstUserDinamicsPresenter, FirstUserDinamicsModelImpl.GetFirSTUserDinamicsListener {

	private FirstUserDinamicsView firstUserDinamicsView;
	private Context context;
	private FirstUserDinamicsModel firstUserDinamicsModel;

	public FirstUserDinamicsPresenterImpl(
			FirstUserDinamicsView firstUserDinamicsView, Context context) {
		super();
		this.firstUserDinamicsView = firstUserDinamicsView;
		this.context = context;
		firstUserDinamicsModel = new FirstUserDinamicsModelImpl(context);
	}

	@Override
	public void GetFirstUserDinamicsData(JSONObject object) {
		// Only the path differs from the track list request, which posts to track/list under the
		// same base URL.
		String url = UrlConfig.AIServiceUrl_able + "track/index";
		firstUserDinamicsModel.GetFirstUserDinamicsData(url, object, this);
	}

	@Override
	public void onSuccess(String result) {
		firstUserDinamicsView.onSuccessGetFirstUserDinamicsData(result);
	}

	@Override
	public void onFailure(String result) {
		firstUserDinamicsView.onFailureGetFirstUserDinamicsData(result);
	}

}
