/*
 * Posts a JSON request and passes the raw response string to a listener, choosing the path by the
 * code field. Code 500002 skips the listener and starts the app-wide relogin instead, which is why
 * the model holds a Context.
 */
package com.bralario.aihealth.model.userdinamics;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDinamicsModelImpl implements UserDinamicsModel {

	private Context context;

	/**
	 * The context must be an Activity whenever the server may answer 500002, because the relogin
	 * branch casts it.
	 */
	public UserDinamicsModelImpl(Context context) {
		this.context = context;
	}

	@Override
	public void GetUserDinamicsData(String url, JSONObject jsonObj, final UserDinamicsListener listener) {

		OkHttpNetTask.post(true, url,jsonObj, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if(json.getString("code").equals("100000")){
						listener.onSuccess(result);
					}else if (json.getString("code").equals("500002")){
						// The listener gets no callback in this branch, so a caller waiting for
						// onSuccess or onFailure hears nothing for this request.
						MyApplication.relogin((Activity) context);
					}
					else {
						listener.onFailure(result);
					}
				} catch (JSONException e) {
					// Malformed JSON is reported to the listener as a failure.
					e.printStackTrace();
					listener.onFailure("数据返回异常" + e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure("数据返回异常" + e);
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}

			@Override
			public void onSuccess(byte[] data) {

			}
		});
	}

	public interface UserDinamicsListener {

		void onSuccess(String result);

		void onFailure(String error);
	}

}
