/*
 * Relays a track/list request under UrlConfig.AIServiceUrl_able through the model, with this
 * presenter as listener. Raw string results go to the view unchanged, on both success and failure.
 * The Context only serves to build the model.
 */
package com.bralario.aihealth.presenter.userdinamics;

import android.content.Context;
import android.util.Log;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.userdinamics.UserDinamicsModel;
import com.bralario.aihealth.model.userdinamics.UserDinamicsModelImpl;
import com.bralario.aihealth.viewInterface.userdinamics.UserDinamicsView;

import org.json.JSONObject;

public class UserDinamicsPresenterImpl implements UserDinamicsPresenter,
		UserDinamicsModelImpl.UserDinamicsListener {

	private UserDinamicsView userDinamicsView;

	private Context context;

	private UserDinamicsModel userDinamicsModel;

	public UserDinamicsPresenterImpl(UserDinamicsView userDinamicsView,
			Context context) {
		super();
		this.userDinamicsView = userDinamicsView;
		this.context = context;
		userDinamicsModel = new UserDinamicsModelImpl(context);
	}

	@Override
	public void GetUserDinamicsData(JSONObject object) {
		String url = UrlConfig.AIServiceUrl_able + "track/list";
		// Logs the full URL followed by the payload before sending. A null object throws here, so
		// the model is never called and no callback fires.
		Log.d("BBBBBUSER", url + object.toString());

		userDinamicsModel.GetUserDinamicsData(url, object, this);

	}

	@Override
	public void onSuccess(String result) {
		userDinamicsView.OnGetUserDinamicsDataSuccess(result);
	}

	@Override
	public void onFailure(String result) {
		userDinamicsView.OnGetUserDinamicsDataFailure(result);

	}

}
