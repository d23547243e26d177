/*
 * Posts a JSON request and hands the raw response string to a listener, choosing the callback only
 * by the top-level code field. Nothing is mapped into objects here, so callers receive the full
 * JSON text on success and also on a non-matching code.
 */
package com.bralario.aihealth.model.userdinamics;

import android.content.Context;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstUserDinamicsModelImpl implements FirstUserDinamicsModel {
	private Context context;

	public FirstUserDinamicsModelImpl(Context context) {
		this.context = context;
	}

	@Override
	public void GetFirstUserDinamicsData(String url, JSONObject jsonObj,final GetFirSTUserDinamicsListener listener) {
		OkHttpNetTask.post(true, url,jsonObj,new OkHttpNetTask.ResultCallback() {

			@Override
			public void onSuccess(String result) {

				try {
					JSONObject json = new JSONObject(result);
					// A missing code field throws JSONException and is reported the same way as
					// malformed JSON.
					if(json.getString("code").equals("100000")){
						listener.onSuccess(result);
					}else {
						// On a non-matching code, the failure callback receives the entire
						// response text, not just a message.
						listener.onFailure(result);
					}
				} catch (JSONException e) {
					// A malformed response is reported through onFailure.
					e.printStackTrace();
					listener.onFailure("数据请求异常" + e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure("数据请求异常" + e);
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}

			@Override
			public void onSuccess(byte[] data) {

			}
		});

	}

	public interface GetFirSTUserDinamicsListener {

		void onSuccess(String result);

		void onFailure(String error);
	}

}
