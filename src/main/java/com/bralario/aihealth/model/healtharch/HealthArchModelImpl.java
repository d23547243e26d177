/*
 * Posts a health-archive request, turns a successful reply into a HealthArch with HealthArchParser
 * and reports to HealthArchListener. Result code 100000 delivers the archive, 500002 calls
 * onRelogin, and other codes, JSON errors and network errors call onFailure.
 */
package com.bralario.aihealth.model.healtharch;

import android.util.Log;

import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.HealthArchParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 档案
 */
public class HealthArchModelImpl implements HealthArchModel {

	@Override
	public void getHealArchInfo(String url, JSONObject json,  final HealthArchListener healthArchListener) {

		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				// The raw response is written to the debug log before any parsing, so malformed
				// replies also appear there.
				Log.d("BBBBB首页", response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Result result = new ResultParser().parse(jsonObject);
					if (Integer.parseInt(result.getCode()) == 100000) {
						JSONObject resObject = result.getResult();
						// The whole result object is parsed as the archive; no nested key is read
						// here.
						HealthArch demographicInformation = new HealthArchParser().parse(resObject);
						healthArchListener.onSuccess(demographicInformation);
					} else if (Integer.parseInt(result.getCode()) == 500002) {
						healthArchListener.onRelogin(result.getMessage());
					} else {
						// Non-success codes carry the server message and a null exception, while
						// the JSON error below carries the caught exception.
						healthArchListener.onFailure(result.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					healthArchListener.onFailure("数据异常", e);
				}
			}

			// Network failures are passed on to the listener as a failure.
			@Override
			public void onFailure(Exception e) {
				healthArchListener.onFailure("网络异常", e);

			}

			@Override
			public void onSuccess(InputStream response) {

			}

			@Override
			public void onSuccess(byte[] response) {

			}
		});
	

	}

	/**
	 * onFailure receives null for a rejected result code and the caught exception for JSON and
	 * network errors.
	 */
	public interface HealthArchListener {
		public void onSuccess(HealthArch healthArch);

		public void onFailure(String msg, Exception e);

		public void onRelogin(String msg);
	}
}
